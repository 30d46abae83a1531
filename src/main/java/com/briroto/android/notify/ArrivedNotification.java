/*
 * Posts a notification for a ticket that has a non-empty id, and stays registered on that ticket
 * so it can withdraw the notification later. Tapping it sends the service an "expire" action, and
 * dismissing it sends a "clear" action; each carries the ticket id and this notification's id.
 * When the ticket later reports event type 4 with flag bit 2, the listener unregisters itself and
 * cancels the notification.
 */
package com.briroto.android.notify;

import android.app.Notification;
import android.content.Intent;

import com.facebook.ads.internal.j.BrirotoEvent;
import com.briroto.android.api.Session;
import com.briroto.android.api.Strings;
import com.facebook.ads.internal.j.Ticket;
import com.briroto.android.core.Logger2;
import com.briroto.android.hal.BrirotoService;
import com.briroto.android.hal.StringUtils;

/**
 * Displays a notification letting the user know a Recipient has successfully
 * arrived at their destination
 */
final class ArrivedNotification extends BaseNotification implements com.briroto.android.api.Listener
{
    final NotificationController controller3;

    ArrivedNotification(NotificationController controller, Ticket ticket, long now)
    {
        super(controller);
        controller3 = controller;

        try
        {
            final String tid = ticket.getId();
            // Without an id there is nothing to put in the actions, so nothing is posted and no
            // listener is added.
            if (!StringUtils.isNullOrEmpty(tid))
            {
                ticket.addListener(this);

                String title = (String)controller3.service.getText(Strings.arrived_at_destination);
                builder.setTicker(title)
                       .setSmallIcon(controller3.platform.convertStatus(10))
                       .setWhen(now)
                       .setAutoCancel(true)
                       .setOnlyAlertOnce(true)
                       .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                       .setVibrate(new long[] {
                           0, 50,
                           30, 50,
                           70, 50,
                           30, 50
                       });

                Intent expirationIntent = new Intent(controller3.service, BrirotoService.class);
                // The action string differs per ticket and per notification id. These pending
                // intents share request code 4, so that difference keeps them apart instead of
                // letting one replace another under FLAG_CANCEL_CURRENT.
                expirationIntent.setAction("{\"GLYMPSE_ACTION\":\"expire\",\"tid\":\"" + tid + "\",\"nid\":" + id + "}");
                builder.setContentIntent(NotificationController.getServicePendingIntent(controller3.service, expirationIntent, 4));

                Intent dismissIntent = new Intent(controller3.service, BrirotoService.class);
                dismissIntent.setAction("{\"GLYMPSE_ACTION\":\"clear\",\"tid\":\"" + tid + "\",\"nid\":" + id + "}");
                // This runs when the user swipes the notification away, while the content intent
                // above runs on a tap.
                builder.setDeleteIntent(NotificationController.getServicePendingIntent(controller3.service, dismissIntent, 4));

                String msg = controller3.service.getString(Strings.click_to_expire);
                setTitleAndText(title, msg);

                controller3.getNotificationManager().notify(id, builder.build());
            }
        }
        catch (Exception e)
        {
            Logger2.logException(e, false);
        }
    }

    @Override
    public final void onEvent(Session session, int eventType, int flags, Object param)
    {
        // Stop listening to the ticket and remove the notification
        if (4 == eventType)
        {
            if ((flags & 2) != 0)
            {
                // Any Throwable here, including a failed cast of param to Ticket, is swallowed.
                try
                {
                    ((Ticket)param).removeListener(this);
                    cancel2();
                }
                catch (Throwable e) {}
            }
        }
    }
}
