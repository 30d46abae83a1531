/*
 * Configures an InviteRequest for one ticket. The ticket serves as both listener and request, the
 * event codes are fixed, and the text and id are read from the ticket before load runs. appendBase
 * writes tickets/<id>/create_invite. On completion, the recipient's timeout is set without force
 * and the invite is added to the ticket's packet handler. For entry type 7, the address also goes
 * to history when the config enables it.
 */
package com.briroto.android.core;

final class TicketInviteRequest extends InviteRequest
{
    private String ticketId;

    public TicketInviteRequest(SessionController ticket2, Ticketing destination, BrirotoSession session)
    {
        m_listener = ticket2;
        m_sentEvent = 4;
        m_clientEvent = 4096;
        m_serverEvent = 8192;
        m_failEvent = 65536;
        m_request = ticket2;
        m_entry = destination;
        this.m_session = session;
        m_text = ticket2.getText();
        ticketId = ticket2.getId();
        load();
    }

    @Override
    public final void appendBase(StringBuilder builder)
    {
        builder.append("tickets/");
        builder.append(ticketId);
        builder.append("/create_invite");
    }

    @Override
    public final void onComplete()
    {
        Session destinations = (Session)m_session.getTicketManager();
        destinations.setTimeoutAndForce(m_entry.getRecipient(), false);
        m_request.getPacketHandler().addInvite(m_request, m_entry);
        if ((7 == m_entryType) && m_session.getConfig().isInviteHistoryEnabled())
        {
            m_session.getHistoryManager().addAddress(m_address);
        }
    }
}
