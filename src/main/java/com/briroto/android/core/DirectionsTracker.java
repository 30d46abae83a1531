/*
 * Keeps an ETA to one fixed destination Place current for the SessionControllers registered as
 * drafts. refreshDirections reads the session's location. With no location it registers a
 * DirectionsLocationListener. If the refresh is not forced and the device has moved less than
 * 150.0 since the last request, it reports the old duration again. Otherwise it queues one request
 * on the session roster, with the request type chosen by the directions config value "src".
 * onProgress passes arrival and ETA to the tickets that asked for them, then posts a
 * DirectionsTimer that calls refreshDirections(false) after 60000. Nothing runs until setSession
 * supplies a session, and reset detaches it again.
 */
package com.briroto.android.core;

import com.facebook.ads.internal.j.BrirotoEvent;
import com.briroto.android.api.Route;
import com.briroto.android.hal.CopyableHashtable;
import com.briroto.android.hal.StringUtils;
import com.briroto.android.common.Copyable;
import com.briroto.android.common.Document;
import com.briroto.android.common.ObjectFactory;
import com.facebook.ads.internal.j.Place;

import java.util.Enumeration;

final class DirectionsTracker implements DraftSession
{
    private Place destination;
    private CopyableHashtable<SessionController, Long> drafts;
    private BrirotoEvent locationListener;
    private Copyable lastPosition;
    /**
     * Set when a request is queued, and cleared by onProgress, reset, or an unrecognised source.
     * While it is set, refreshDirections does nothing, so at most one queued request is
     * outstanding at a time.
     */
    private boolean busy;
    private BrirotoSession session;
    /**
     * Holds the ETA from the last non-zero progress report. It stays 0 until then and is reused by
     * the short-distance path of refreshDirections.
     */
    private long lastDuration;
    /**
     * Package-private so that DirectionsTimer can null it when it fires.
     */
    Runnable timerTask;

    public DirectionsTracker(Place place)
    {
        destination = place;
        drafts = new CopyableHashtable<SessionController, Long>();
        busy = false;
        lastDuration = 0;
    }

    @Override
    public final void setSession(BrirotoSession platform)
    {
        // Only the first session is kept. Later calls are ignored until reset clears the field.
        if (null == session)
        {
            session = platform;
        }
    }

    @Override
    public final void reset()
    {
        // The timer and the listener are cancelled before the session is dropped, because
        // cancelling either one goes through the session. Registered drafts and lastPosition
        // survive a reset.
        if (null != session)
        {
            cancelTimer();
            cancelLocationRequest();
            session = null;
            busy = false;
        }
    }

    @Override
    public final Place getDraft()
    {
        return destination;
    }

    @Override
    public final void addDraft(SessionController ticket)
    {
        // A new ticket is stored with 0 and forces a request, unless a request is already pending
        // (busy). Adding the same ticket again only replaces its value.
        drafts.put(ticket, 0L);
        refreshDirections(true);
    }

    @Override
    public final void removeDraft(SessionController ticket)
    {
        drafts.remove(ticket);
        // The timer stops only when the last ticket leaves. A pending location listener or a
        // queued request is left in place.
        if (0 == drafts.size())
        {
            cancelTimer();
        }
    }

    @Override
    public final boolean isActive()
    {
        return ((drafts.size() > 0) ? true : false);
    }

    @Override
    public final void close()
    {
        // Closing forces a full request rather than the short-distance shortcut.
        refreshDirections(true);
    }

    @Override
    public final void onProgress(long destArrival, long destEta, Route route)
    {
        // Callbacks that arrive after reset are ignored entirely and no timer is re-armed.
        if (null != session)
        {
            busy = false;

            /* Propagate the progress to interested tickets */
            if ((0 != destArrival) && (0 != destEta))
            {
                // Tickets are notified only when both values are non-zero. The timer below is
                // re-armed in every case. For example, the short-distance path passes
                // lastDuration, which is still 0 before the first real report, so no ticket hears
                // anything then.
                lastDuration = destEta;
                Enumeration<SessionController> selectedDrafts = drafts.keys();
                while (selectedDrafts.hasMoreElements())
                {
                    SessionController ticket = selectedDrafts.nextElement();
                    if (ticket.isEtaRequested())
                    {
                        // The route goes only to tickets that requested it. On the short-distance
                        // path it is null anyway.
                        ticket.updateEta(destArrival, destEta, (ticket.isRouteRequested()) ? route : null);
                    }
                }
            }

            /* Update the timer to re-fetch the destination ETA */
            cancelTimer();
            // cancelTimer just above keeps at most one DirectionsTimer pending. It is re-armed on
            // each callback while a session is set, even when no drafts remain.
            timerTask = new DirectionsTimer(StringUtils.cast(this));
            session.getHandler().postDelayed(timerTask, 60000L);
        }
    }

    private void cancelTimer()
    {
        // timerTask is set only while a session exists, and reset cancels it before clearing the
        // session, so session is non-null here whenever timerTask is.
        if (null != timerTask)
        {
            session.getHandler().cancel(timerTask);
            timerTask = null;
        }
    }

    final void cancelLocationRequest()
    {
        // The same ordering holds for locationListener. It is registered only when a session is
        // present, and reset removes it before the session is cleared.
        if (null != locationListener)
        {
            session.removeListener(locationListener);
            locationListener = null;
        }
    }

    final void refreshDirections(boolean sendRequest)
    {
        // Without a session, or while a request is pending, the call does nothing. The timer is
        // then neither cancelled nor re-armed.
        if ((null != session) && !busy)
        {
            /* Stop the refresh timer */
            cancelTimer();

            /* Do we have a location? */
            Copyable location = session.getLocationManager().getLocation();
            // There are three outcomes. With no fix, it waits for the listener. With an unforced
            // call, a known lastPosition and a new fix less than 150.0 away by distanceTo (say
            // 100.0), it calls onProgress(now, lastDuration, null) directly, which also re-arms
            // the timer. Any other case queues a new request.
            if (null == location)
            {
                /* No locations, wait for one to arrive */
                if (null == locationListener)
                {
                    locationListener = new DirectionsLocationListener(StringUtils.cast(this));
                    session.addListener(locationListener);
                }
            }
            else if (!sendRequest && (null != lastPosition) && (location.distanceTo(lastPosition) < 150.0F))
            {
                /* We've not moved too much - just say "all is well" */
                onProgress(session.getTime(), lastDuration, null);
            }
            else
            {
                busy = true;
                // lastPosition moves when a request is queued, so the distance check measures from
                // where the last request was sent, not from the last progress report.
                lastPosition = location;

                Document srcData = session.getConfig().getDirectionsConfig();
                Document appData = ObjectFactory.createBundle(2);
                // base_url and access_token are copied only for source 4, and appData is read back
                // only in that case.
                if ((int)srcData.getLong(StringUtils.staticString("src")) == 4)
                {
                    appData.putString("base_url", session.getBaseUrl());
                    appData.putString("access_token", session.getAccessToken());
                }

                Roster roster = session.getRoster();
                long now = session.getTime();
                Place dest = destination;
                int mode = session.getTravelMode().getMode();
                ProgressListener listener = StringUtils.cast(this);
                // Sources 4, 1 and 3 queue a request. Any other value queues none and clears busy.
                switch ((int)srcData.getLong(StringUtils.staticString("src")))
                {
                    case 4:
                    {
                        String baseUrl = appData.getString("base_url");
                        String authToken = appData.getString("access_token");
                        roster.add(new RouteRequest(baseUrl, now, location, dest, srcData, mode, authToken, listener));
                        break;
                    }

                    case 1:
                        roster.add(new DirectionsRequest(now, location, dest, mode, listener));
                        break;

                    case 3:
                        roster.add(new RouteRequest2(now, location, dest, srcData, mode, listener));
                        break;

                    default:
                        // Nothing is queued, so busy is cleared and the next call may try again.
                        // lastPosition has already been updated, however.
                        busy = false;
                        break;
                }
            }
        }
    }
}
