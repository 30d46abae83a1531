package com.briroto.android.core;

import com.briroto.android.api.Session;
import com.facebook.ads.internal.j.Ticket;
import com.briroto.android.common.Document;
import com.briroto.android.common.ItemList;
import com.briroto.android.hal.CopyableVector;
import com.briroto.android.hal.StringUtils;

/**
 * Convenience class for listening for provider tickets and handing them
 * off as soon as possible.
 *
 */
public final class ProviderTicketDetector implements TaskListener
{
    /**
     * Creates a provider ticket detector.
     */
    public ProviderTicketDetector(BrirotoSession session, Document request, String providerId, String externalId)
    {
        m_session = session;
        m_request = request;
        m_providerId = providerId;
        m_externalId = externalId;
        m_pendingTickets = new CopyableVector<Ticket>();
    }


//---------------------------------------------------------------------------
// TaskListener Interface
//---------------------------------------------------------------------------


    @Override
    public void onStart()
    {
        // Get the list of tickets.
        ItemList<Ticket> tickets = m_session.getTicketManager().getTickets();

        // Now go through each ticket and add listener if we can.
        int num = tickets.size();
        // Tickets that already exist at start are handled the same way as ones added later.
        for (int i = 0; i < num; ++i)
        {
            handleTicket(tickets.get(i));
        }
    }

    @Override
    public void onStop()
    {
        // Each pass removes the head through removePending(), which takes it out of the vector, so
        // the loop ends once every pending ticket is unhooked.
        while (m_pendingTickets.size() > 0) {
            Ticket tkt = m_pendingTickets.elementAt(0);
            removePending(tkt);
        }
    }

    @Override
    public void onEvent(Session session, int events, int details, Object cookie)
    {
        // Check for session events.
        if (1 == events) {

            // Check for flag 0x80.
            if (0 != (details & 0x80)) {
                // Subscribing to the ticket manager here is what makes the later added/removed
                // notifications arrive. When 0x80 is set, the added/removed bits are not examined.
                session.getTicketManager().addListener(StringUtils.wrapThis(this));
            } else {

                // Check for added.
                if (0 != (details & 0x20000)) {
                    // An added ticket goes through the same check as the tickets scanned in
                    // onStart().
                    handleTicket((Ticket)cookie);
                }

                // Check for removal.
                else if (0 != (details & 0x40000)) {
                    removePending((Ticket)cookie);
                }
            }
        }

        // Check for ticket events.
        if (4 == events) {

            // Check for ready.
            if (0 != (details & 1)) {

                // Get the ticket and process ready.
                Ticket tkt = (Ticket)cookie;
                // A ready ticket is handed off without rechecking its id.
                handoffCore((SessionController)tkt);
                // The ticket is dropped from pending and unhooked after handoff, so each ticket is
                // handed off once.
                removePending(tkt);
            } else {

                // Check for removal.
                if (0 != (details & 2)) {

                    // Get the ticket and stop tracking it.
                    Ticket tkt = (Ticket)cookie;
                    removePending(tkt);
                }
            }
        }
    }


//---------------------------------------------------------------------------
// Private Methods
//---------------------------------------------------------------------------


    private void handoffCore(SessionController controller)
    {
        Logger2.log(1, "[ProviderTicketDetector.handoffCore]");

        // Hand off the request.
        m_session.getState().setTracking(new SelfSessionFilter(m_session, controller, m_providerId, m_request, m_externalId), true);
    }

    private void handleTicket(Ticket ticket)
    {
        // If the ticket already has an id, hand it off now; otherwise
        // wait for it to become ready.
        SessionController controller = (SessionController)ticket;
        // Inactive tickets are ignored and never tracked.
        if (controller.isActive()) {
            if (null != controller.getId()) {
                handoffCore(controller);
            } else {
                // A ticket without an id is tracked and listened to until its ready or removal
                // event arrives.
                m_pendingTickets.addElement(controller);
                controller.addListener(StringUtils.wrapThis(this));
            }
        }
    }

    private void removePending(Ticket tkt)
    {
        m_pendingTickets.removeElement(tkt);
        tkt.removeListener(StringUtils.wrapThis(this));
    }


//---------------------------------------------------------------------------
// Private Fields
//---------------------------------------------------------------------------

    /** Session. */
    protected BrirotoSession m_session;

    /** Request to send. */
    protected Document m_request;

    /** Provider id. */
    private String m_providerId;

    /** External identifier. */
    private String m_externalId;

    /** Tickets that do not have an id yet. */
    private CopyableVector<Ticket> m_pendingTickets;

}
