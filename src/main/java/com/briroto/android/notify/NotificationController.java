/*
 * Receives session, ticket, network and battery events after attach, and turns them into at most
 * one each of the remaining, received, invitation and request notifications, plus arrival
 * notifications it does not track. onEvent dispatches first on the event type, then on flag bits.
 * updateRemaining creates the remaining notification on first use and refreshes it. Count updates
 * cancel the matching notification when the count is zero or less. attach must run before any
 * event, and detach unregisters every listener and cancels what is shown.
 */
package com.briroto.android.notify;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.briroto.android.api.ArrivalPolicy;
import com.briroto.android.api.Authorizer;
import com.facebook.ads.internal.j.BrirotoEvent;
import com.briroto.android.api.MapDelegate;
import com.briroto.android.api.NetworkMonitor;
import com.briroto.android.api.RequestEvent;
import com.briroto.android.api.Session;
import com.facebook.ads.internal.j.Ticket;
import com.briroto.android.core.BrirotoSession;
import com.briroto.android.core.Logger2;
import com.briroto.android.hal.CodeConverter;
import com.briroto.android.hal.BrirotoService;

import java.util.List;

public final class NotificationController implements com.briroto.android.api.Listener, NotificationHandler
{
    private NotificationManager notificationManager = null;
    private ReceivedNotification receivedNotification;
    private GroupInvitationNotification invitationNotification;
    private RequestNotification requestNotification;

    Service service;
    Session briroto;
    CodeConverter platform;

    RemainingNotification remainingNotification = null;
    /**
     * Integer.MAX_VALUE / 2 binds before &, so the seconds since the epoch are masked with
     * 1073741823 (0x3FFFFFFF). This gives a non-negative starting id below 2^30, which
     * BaseNotification then increments once per notification.
     */
    int idBase = (int)(System.currentTimeMillis() / 1000) & Integer.MAX_VALUE / 2;

    public final NotificationManager getNotificationManager()
    {
        if (notificationManager == null)
        {
            notificationManager = (NotificationManager)service.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    @Override
    public final void attach(Service service, Session briroto)
    {
        this.service = service;
        this.briroto = briroto;
        // Throws ClassCastException unless the session is a BrirotoSession.
        this.platform = ((BrirotoSession)briroto).getContext().getConverter();

        // The controller listens on the session, on every ticket the authorizer holds now, and on
        // the network and battery sources when they exist. Tickets added later are picked up
        // through the 0x20000 branch of onEvent.
        this.briroto.addListener(this);

        Authorizer auth = this.briroto.getAuthorizer();
        if (auth != null)
        {
            List<Ticket> tickets = com.briroto.android.hal.StringUtils.toList(auth.getTickets());
            for (Ticket ticket : tickets)
            {
                ticket.addListener(this);
            }
        }

        NetworkMonitor network = this.briroto.getNetwork();
        if (network != null)
        {
            network.addListener(this);
        }
        MapDelegate map = this.briroto.getBattery();
        if (map != null)
        {
            map.addListener(this);
        }
    }

    /**
     * Order matters. The countdown stops first so its onFinish cannot refresh during teardown.
     * Listeners are removed before briroto is cleared. Service is cleared last because the cancels
     * below may still need it.
     */
    @Override
    public final void detach()
    {
        if (remainingNotification != null)
        {
            remainingNotification.cancelCountdown();
        }

        if (briroto != null)
        {
            NetworkMonitor network = briroto.getNetwork();
            if (network != null)
            {
                network.removeListener(this);
            }

            MapDelegate map = briroto.getBattery();
            if (map != null)
            {
                map.removeListener(this);
            }

            Authorizer auth = briroto.getAuthorizer();
            if (auth != null)
            {
                List<Ticket> tickets = com.briroto.android.hal.StringUtils.toList(auth.getTickets());
                for (Ticket ticket : tickets)
                {
                    ticket.removeListener(this);
                }
            }

            briroto.removeListener(this);
            briroto = null;
        }

        // Passing zero cancels and clears any received, invitation or request notification still
        // shown.
        updateReceived(0);
        updateInvitation(0);
        updateRequest(0);

        if (remainingNotification != null)
        {
            removeNotification(remainingNotification.id);
        }

        service = null;
    }

    @Override
    public final void onEvent(Session receiver, int eventType, int flags, Object param)
    {
        if (1 == eventType)
        {
            // The flag checks form one else-if chain, so when several bits are set only the first
            // match in this order is handled.
            if (0 != (flags & 0x200000))
            {
                // Arrival event fired
                Ticket ticket = (Ticket)param;

                // briroto is null once detached, so no arrival notification appears after detach.
                ArrivalPolicy arrivePolicy = (null == briroto) ? null : briroto.getArrivalPolicy();
                if ((null != arrivePolicy) &&
                        BrirotoService.isEnabled() &&
                        (1 == arrivePolicy.getMode()))
                {
                    final long now = System.currentTimeMillis();
                    // The notification posts itself from its constructor. The controller keeps no
                    // reference to it, so removeNotification cannot reach it.
                    new ArrivedNotification(this, ticket, now);
                }
            }
            else if (0 != (flags & 0x20000))
            {
                Ticket ticket = (Ticket)param;
                // A newly added ticket is listened to at once, so its later events arrive here.
                // The remaining notification is refreshed only if the authorizer is authorized and
                // the ticket is active.
                ticket.addListener(this);
                if (receiver.getAuthorizer().isAuthorized())
                {
                    if (ticket.isActive())
                    {
                        updateRemaining();
                    }
                }
            }
            else if (0 != (flags & 0x40000))
            {
                ((Ticket)param).removeListener(this);
                updateRemaining();
            }
            else if (0 != (flags & 0x80))
            {
                updateRemaining();
            }
            else if (0 != (flags & 0x4000000))
            {
                updateRemaining();
            }
        }
        else if (4 == eventType)
        {
            // Every handled bit of this event type refreshes the remaining notification; other
            // bits are ignored.
            if (0 != (flags & 1))
            {
                updateRemaining();
            }
            else if (0 != (flags & 0x10))
            {
                updateRemaining();
            }
            else if (0 != (flags & 2))
            {
                updateRemaining();
            }
            else if (0 != (flags & 0x4000))
            {
                updateRemaining();
            }
        }
        else if (5 == eventType)
        {
            // Either of the two lowest bits triggers this. onNetworkLost itself falls back to a
            // full refresh when the network is in fact connected.
            if (0 != (flags & 3))
            {
                if (remainingNotification != null)
                {
                    remainingNotification.onNetworkLost();
                }
            }
        }
        else if (6 == eventType)
        {
            // This fires for any flags; onBatteryLow reads the battery monitor to decide whether
            // to warn or only refresh.
            if (remainingNotification != null)
            {
                remainingNotification.onBatteryLow();
            }
        }
        else if (131074 == eventType)
        {
            // Both creation branches replace the existing notification: the old one is cancelled
            // first, then a new one with a new id is posted.
            if (0 != (flags & 0x40))
            {
                RequestEvent event = (RequestEvent)param;
                if (requestNotification != null)
                {
                    requestNotification.cancel2();
                }
                requestNotification = new RequestNotification(this, event);
            }
            else if (0 != (flags & 0x80))
            {
                RequestEvent event = (RequestEvent)param;
                if (receivedNotification != null)
                {
                    receivedNotification.cancel2();
                }
                receivedNotification = new ReceivedNotification(this, event);
            }
            // This chain runs independently of the one above. For these bits param must be a Long,
            // and it is cast down to int, so 4294967298 would become 2.
            if (0 != (flags & 1))
            {
                updateReceived((int)((Long)param).longValue());
            }
            else if (0 != (flags & 2))
            {
                updateInvitation((int)((Long)param).longValue());
            }
            else if (0 != (flags & 4))
            {
                updateRequest((int)((Long)param).longValue());
            }
            else if (0 != (flags & 0x20))
            {
                // Only the ids of the four tracked notifications are matched; any other id is
                // ignored.
                removeNotification((int)((Long)param).longValue());
            }
        }
    }

    /**
     * Creating the notification needs platform and service, so this must only run after attach.
     */
    private void updateRemaining()
    {
        if (remainingNotification == null)
        {
            remainingNotification = new RemainingNotification(this);
        }
        remainingNotification.refresh();
    }

    /**
     * This only cancels. A count of 0 or less removes a shown received notification, and a
     * positive count changes nothing, because creation happens in the 0x80 branch of onEvent.
     */
    private void updateReceived(int count)
    {
        boolean show = (count > 0);
        if (!show && receivedNotification != null)
        {
            receivedNotification.cancel2();
            receivedNotification = null;
        }
    }

    private void updateInvitation(int count)
    {
        boolean show = (count > 0);
        // A positive count shows the invitation once, and repeated positive counts keep the same
        // notification. A count of 0 cancels it, so the next positive count posts a new one.
        if (show && invitationNotification == null)
        {
            invitationNotification = new GroupInvitationNotification(this);
        }
        else if (!show && invitationNotification != null)
        {
            invitationNotification.cancel2();
            invitationNotification = null;
        }
    }

    private void updateRequest(int count)
    {
        // Like updateReceived, this only cancels; new request notifications come from the 0x40
        // branch of onEvent.
        boolean show = (count > 0);
        if (!show && requestNotification != null)
        {
            requestNotification.cancel2();
            requestNotification = null;
        }
    }

    private void removeNotification(int id)
    {
        Logger2.log(1, "Removing Notification");
        // The else-if chain cancels at most one notification, and it clears the field that held it
        // so later updates create a new one.
        if (remainingNotification != null && id == remainingNotification.id)
        {
            remainingNotification.cancel2();
            remainingNotification = null;
        }
        else if (invitationNotification != null && id == invitationNotification.id)
        {
            invitationNotification.cancel2();
            invitationNotification = null;
        }
        else if (receivedNotification != null && id == receivedNotification.id)
        {
            receivedNotification.cancel2();
            receivedNotification = null;
        }
        else if (requestNotification != null && id == requestNotification.id)
        {
            requestNotification.cancel2();
            requestNotification = null;
        }
    }

    /**
     * Request codes in use are 0 for remaining, 1 for received, 2 for alert, 3 for the request
     * open intent and 4 for the arrival actions. FLAG_CANCEL_CURRENT cancels any pending intent
     * with the same request code and matching intent, so the one returned carries the intent
     * passed now.
     */
    public static PendingIntent getServicePendingIntent(Context context, Intent intent, int requestId)
    {
        final PendingIntent pendingIntent = PendingIntent.getService(context, requestId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // Above API level 18 the pending intent is cancelled and created again
        if (Build.VERSION.SDK_INT > 18)
        {
            pendingIntent.cancel();
            return PendingIntent.getService(context, requestId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        else
        {
            return pendingIntent;
        }
    }
}
