package com.briroto.android.core;

import android.content.Context;

import com.facebook.ads.internal.j.BrirotoEvent;
import com.facebook.ads.internal.j.Session;
import com.facebook.ads.internal.j.Ticket;
import com.briroto.android.api.TicketList;
import com.briroto.android.common.ItemList;
import com.briroto.android.common.Position;
import com.briroto.android.hal.ActivityMonitor;
import com.briroto.android.hal.ActivityTracker;
import com.briroto.android.hal.EventHandler;
import com.briroto.android.hal.Helpers;
import com.briroto.android.hal.ObjectTable;

import java.util.Enumeration;

/*package*/ final class RouteManager
    implements BrirotoEvent, SessionHolder, EventHandler
{
    ///////////////////////////////////////////////////////////////////////////
    // Construction
    ///////////////////////////////////////////////////////////////////////////

    public RouteManager()
    {
        // Configure
        mEnabled = false;
        // Mode 0 is the neutral value that setMode keeps and updateRegistration resets to.
        mMode = 0;
        mReady = false;
        mRegistered = false;
        mRequestedMode = 0;
    }

    @Override
    public final int getMode()
    {
        return mMode;
    }

    ///////////////////////////////////////////////////////////////////////////
    // SessionHolder Implementation
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public final void attachSession(BrirotoSession session)
    {
        // Setup what we need to interact with the session
        mSession = session;
        mTickets = mSession.getAccountController();
        // Only session type 2 enables routing; otherwise mDrafts stays null and detach skips it.
        mEnabled = (2 == mSession.getType());

        // If enabled, start the mode detection
        if (mEnabled)
        {
            // Drafts are keyed by ticket, and several tickets may share one DraftSession.
            mDrafts = new ObjectTable<SessionController, DraftSession>();

            // Listen for session events
            mSession.addListener(Helpers.cast(this));

            // Attempt to enable activity monitoring
            Context context = mSession.getContext().getAndroidContext();
            mMonitor = new ActivityMonitor(context);
            // With no monitor, updateRegistration never starts polling.
            if (!mMonitor.isSupported())
            {
                // Clear our active reference if we don't support activity monitoring
                mMonitor = null;
            }
        }
    }

    @Override
    public final void detach()
    {
        // Clear the listener we have registered on the session
        if (mEnabled)
        {
            mSession.removeListener(Helpers.cast(this));
            mMonitor = null;
        }

        // Drop references to any pending DraftSessions
        if (mEnabled)
        {
            // A shared draft is unlinked and reset once for each ticket mapped to it.
            Enumeration<SessionController> enumeration = mDrafts.keys();
            while (enumeration.hasMoreElements())
            {
                SessionController key = enumeration.nextElement();
                DraftSession draft = mDrafts.get(key);
                draft.removeDraft(key);

                // Reset the draft before removing it
                draft.reset();
            }
            mDrafts.clear();
        }

        // Clear our references
        mTickets = null;
        // The ticket list is cleared before the session.
        mSession = null;
    }

    ///////////////////////////////////////////////////////////////////////////
    // EventHandler Implementation
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public final void setReady(boolean ready)
    {
        // Only process if we are enabled
        if (mEnabled)
        {
            mReady = ready;

            // Check if we are becoming ready
            if (ready)
            {
                // Make sure all dynamic routes are active
                refreshRoutes();
            }

            updateRegistration();
        }
    }

    /**
     * Mode 5 is dropped completely and does not even update mRequestedMode. Only 1, 2 and 3 change
     * the mode; 0, 4 and unknown values keep it. A change is applied only while a session is
     * attached.
     */
    @Override
    public final void setMode(int mode)
    {
        // A mode of 5 is ignored
        if (5 != mode)
        {
            // If this differs from the current travel mode, we have to change
            int newMode;
            mRequestedMode = mode;
            switch (mRequestedMode)
            {
                case 0:
                    newMode = mMode;
                    break;

                case 1:
                    newMode = 1;
                    break;

                case 2:
                    newMode = 2;
                    break;

                case 3:
                    newMode = 3;
                    break;

                case 4:
                    newMode = mMode;
                    break;

                case 5:
                    newMode = mMode;
                    break;

                default:
                    newMode = mMode;
                    break;
            }
            if ((newMode != mMode) && (null != mSession))
            {
                // Update and create a new mode
                mMode = newMode;
                TravelMode tm = new TravelMode(mMode, null);

                // Replace the mode on all active tickets
                ItemList<Ticket> tickets = mTickets.copy();
                int size = tickets.count();
                for (int i=0; i<size; ++i)
                {
                    SessionController ticket = (SessionController) tickets.get(i);
                    // Inactive tickets are skipped and keep the old mode.
                    if (!ticket.isActive())
                    {
                        continue;
                    }

                    // Attempt to set the new mode on the ticket
                    ticket.setTravelMode(tm);
                }

                // Refresh the routes
                refreshRoutes();
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // BrirotoEvent Implementation
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public final void onEvent(Session n, int eventType, int info, Object data)
    {
        // Event 1 with bit 0x80 hooks the ticket list; 0x20000 adds a ticket whose flags match
        // 0x12; 0x40000 removes a ticket and stops listening to it.
        if (1 == eventType)
        {
            if (0 != (info & 0x80))
            {
                // Refresh the registration and listen on the ticket list
                updateRegistration();
                mTickets.addListener(Helpers.cast(this));
            }
            else if (0 != (info & 0x20000))
            {
                // data must be both a Ticket here and a SessionController in handleEvent.
                Ticket ticket = (Ticket) data;
                if (0 != (ticket.getState2() & 0x12))
                {
                    // Add the route and register for ticket changes
                    handleEvent(data);
                    ticket.addListener(Helpers.cast(this));
                }
            }
            else if (0 != (info & 0x40000))
            {
                // Clear the route and remove listening
                handleEvent(data);
                Ticket ticket = (Ticket) data;
                ticket.removeListener(Helpers.cast(this));
            }
        }
        else if (4 == eventType)
        {
            // Several bits may be set at once. handleEvent rebuilds its result from the ticket's
            // state, so repeated calls end the same way.
            if (0 != (info & 0x40))
            {
                handleEvent(data);
            }

            if (0 != (info & 8))
            {
                handleEvent(data);
            }

            if (0 != (info & 0x1000000))
            {
                handleEvent(data);
            }

            if (0 != (info & 2))
            {
                handleEvent(data);

                // Remove listening from the ticket
                Ticket ticket = (Ticket) data;
                ticket.removeListener(Helpers.cast(this));
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Private Methods
    ///////////////////////////////////////////////////////////////////////////

    private void handleEvent(Object data)
    {
        // Only process active, valid tickets that have a location
        SessionController ticket = (SessionController) data;
        // A ticket must be active and valid and have both a location and a ticket, or its route is
        // dropped.
        boolean include = (ticket.isActive() && ticket.isValid() && (null != ticket.getDestination()) && (null != ticket.getTicket()));
        if (include)
        {
            DraftSession draft = findRoute(ticket);
            if (null != draft)
            {
                // If we are still close to the draft, refresh the registration and return
                if (isNearby(ticket.getDestination(), draft.getDraft()))
                {
                    updateRegistration();
                    return;
                }

                // Otherwise remove it and re-add below
                removeRoute(ticket, draft);
            }

            // Try to find a potential location that is in the "nearby" list
            draft = null;
            // The first nearby draft in enumeration order wins, so tickets heading to the same
            // place share one draft.
            Enumeration<SessionController> enumeration = mDrafts.keys();
            while (enumeration.hasMoreElements())
            {
                // Check if the location of the ticket is close to the route destination
                SessionController n = enumeration.nextElement();
                DraftSession d = mDrafts.get(n);
                if (isNearby(ticket.getDestination(), d.getDraft()))
                {
                    draft = d;
                    break;
                }
            }

            // If all else fails, add a new pending route
            if (null == draft)
            {
                // A new draft is centred on the ticket's current location.
                draft = new DirectionsTracker(ticket.getDestination());
                draft.setSession(mSession);
            }
            draft.addDraft(ticket);
            mDrafts.put(ticket, draft);
        }
        else
        {
            // If we have an existing route registered, remove it
            DraftSession draft = findRoute(ticket);
            if (null != draft)
            {
                removeRoute(ticket, draft);
            }
        }

        // Refresh the enabled / disabled state
        updateRegistration();
    }

    private void refreshRoutes()
    {
        // Close every pending route
        Enumeration<SessionController> enumeration = mDrafts.keys();
        while (enumeration.hasMoreElements())
        {
            SessionController key = enumeration.nextElement();
            DraftSession draft = mDrafts.get(key);
            // Drafts are closed but stay in the table.
            draft.close();
        }
    }

    /**
     * The draft is reset only once no ticket keeps it active, because other tickets may still
     * share it.
     */
    private void removeRoute(SessionController ticket, DraftSession draft)
    {
        // Remove the draft, then remove it from our list
        draft.removeDraft(ticket);
        mDrafts.remove(ticket);

        // If it is no longer active, reset it
        if (!draft.isActive())
        {
            draft.reset();
        }
    }

    private DraftSession findRoute(SessionController ticket)
    {
        // Attempt to find an existing entry matching the ticket
        return mDrafts.get(ticket);
    }

    private static boolean isNearby(Position g1, Position g2)
    {
        // The distance is truncated before the comparison, so 149.9 m counts as nearby.
        return (((int) LocationPoint.distanceMeters(g1.getLatitude(), g1.getLongitude(), g2.getLatitude(), g2.getLongitude())) < 150) ? true : false;
    }

    private void updateRegistration()
    {
        // Polling needs all three: ready, a monitor, and at least one draft.
        boolean needsPolling = (mReady && (null != mMonitor) && (mDrafts.size() > 0));
        if (needsPolling)
        {
            if (!mRegistered)
            {
                mMonitor.addListener(Helpers.cast(this));
                mRegistered = true;
            }
        }
        else if (mRegistered)
        {
            mMonitor.removeListener(Helpers.cast(this));

            // Clear any current and requested mode
            mRequestedMode = 0;
            mMode = 0;
            mRegistered = false;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Members
    ///////////////////////////////////////////////////////////////////////////

    private BrirotoSession mSession;
    private TicketList mTickets;
    private ObjectTable<SessionController, DraftSession> mDrafts;
    private ActivityTracker mMonitor;

    private boolean mEnabled;
    private int mMode;
    private boolean mReady;
    private boolean mRegistered;
    private int mRequestedMode;
}
