package com.briroto.android.core;

final class TicketInviteRequest extends InviteRequest
{
    private String ticketId;

    public TicketInviteRequest(SessionController ticket2, Ticketing destination, BrirotoSession session)
    {
        // All fields are set before load() runs. The ticket id is captured now, so later id
        // changes are not used in the URL.
        listener = ticket2;
        sentEvent = 4;
        clientEvent = 4096;
        serverEvent = 8192;
        failEvent = 65536;
        request = ticket2;
        entry = destination;
        this.session = session;
        text = ticket2.getText();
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
        Session destinations = (Session)session.getTicketManager();
        // On completion the recipient entry is updated and the invite is recorded on the ticket.
        // The address goes to history only for type 7 when history is enabled.
        destinations.setTimeoutAndForce(entry.getRecipient(), false);
        request.getPacketHandler().addInvite(request, entry);
        if ((7 == type) && session.getConfig().isInviteHistoryEnabled())
        {
            session.getHistoryManager().addAddress(address);
        }
    }
}
