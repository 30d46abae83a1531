/*
 * Connects one observer to a session and its tracker, and turns their event callbacks into status
 * calls for subclasses. attach must run before detach. attach stores the session and tracker,
 * registers a wrapped listener in three places, then calls onAttached. detach calls onDetached and
 * then unregisters from the same three places. onEvent decodes a category and an update bit mask,
 * and passes on only status 1 or 2, through notifyStatus.
 */
package com.briroto.android.hal;

import com.facebook.ads.internal.j.BrirotoEvent;
import com.facebook.ads.internal.j.Session;
import com.facebook.ads.internal.j.Ticket;
import com.briroto.android.api.Tracker;

class BaseObserver implements BrirotoEvent
{
    /**
     * The tracker is read from the session's tracker source, so the session must be stored first.
     * onAttached runs last, so a subclass sees both fields set.
     */
    public final void attach(Session session)
    {
        this.session = session;

        // Add listener to the new session
        BrirotoEvent event = StringUtils.wrapListener(this);
        this.session.addListener(event);

        // Attach event listeners to the new tracker
        tracker = this.session.getTrackerSource().getTracker();
        tracker.addListener(event);
        tracker.getEventSource().addListener(event);

        // Notify subclass that we have attached
        onAttached();
    }

    /**
     * Relies on attach having run, because session and tracker are used without null checks. Only
     * session is cleared afterwards; tracker keeps its last value.
     */
    public final void detach()
    {
        // First notify subclass that we are detaching
        onDetached();

        // Remove listeners from session and tracker
        BrirotoEvent event = StringUtils.wrapListener(this);
        this.session.removeListener(event);
        this.tracker.removeListener(event);
        this.tracker.getEventSource().removeListener(event);

        this.session = null;
    }

    public void onAttached() {}

    public void onDetached() {}

    public void onStatus(int status) {}

    /**
     * Status reaches subclasses only while tracker.getService() is non-null; calls made without a
     * service are dropped, not queued.
     */
    private void notifyStatus(int status)
    {
        if (tracker.getService() != null)
            onStatus(status);
    }

    @Override
    public final void onEvent(Session session, int flags, int updateType, Object context)
    {
        switch (flags)
        {
            case 1:
            {
                // The 0x80 bit wins and returns, so an update that also carries 0x20000 or 0x40000
                // only adds the event sink listener.
                if ((updateType & 0x80) != 0)
                {
                    session.getEventSink().addListener(StringUtils.wrapListener(this));
                    return;
                }

                if ((updateType & 0x20000) != 0)
                {
                    Ticket ticket = (Ticket) context;

                    // The mask 0x12 passes when bit 0x02 or bit 0x10 of the state is set. For
                    // example, state 0x10 reports status 2, while state 0x01 gives 0 and reports
                    // nothing.
                    if (ticket.isActive() && ((ticket.getState() & 0x12) != 0))
                    {
                        notifyStatus(2);
                    }

                    // Add listener to the ticket so we can respond to state changes
                    ticket.addListener(StringUtils.wrapListener(this));
                    return;
                }

                // Reached only when 0x20000 is clear, because that branch returns. This branch
                // tests whether the session is active, not the ticket.
                if ((updateType & 0x40000) != 0)
                {
                    Ticket ticket = (Ticket) context;

                    if (session.isActive())
                    {
                        notifyStatus(2);
                    }

                    // Remove listener
                    ticket.removeListener(StringUtils.wrapListener(this));
                }

                break;
            }

            case 3:
            {
                if ((updateType & 1) != 0)
                {
                    notifyStatus(1);
                }

                break;
            }

            case 4:
            {
                Ticket ticket = (Ticket) context;
                if ((updateType & 0x10) != 0)
                {
                    if (ticket.isActive() == true)
                    {
                        notifyStatus(2);
                    }
                }

                // Tested separately from 0x10, so an update with both bits set on an active ticket
                // reports status 2 twice.
                if ((updateType & 0x1000000) != 0)
                {
                    if (ticket.isActive() == true)
                    {
                        notifyStatus(2);
                    }
                }

                break;
            }

            case 7:
            {
                if ((updateType & 1) != 0)
                {
                    notifyStatus(1);
                }

                break;
            }
        }
    }

    protected Session session;
    protected Tracker tracker;
}
