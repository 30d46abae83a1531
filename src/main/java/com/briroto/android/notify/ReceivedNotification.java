/*
 * Posts a notification from its constructor that names the sending contact; tapping it opens the
 * service through request code 1 and removes it. The controller replaces it on each new event and
 * cancels it when the received count drops to zero or below.
 */
package com.briroto.android.notify;

import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;

import com.briroto.android.api.Drawables;
import com.briroto.android.api.RequestEvent;
import com.briroto.android.api.Strings;
import com.briroto.android.hal.BrirotoService;

final class ReceivedNotification extends BaseNotification
{
    final NotificationController controller6;

    /**
     * Posted through NotificationManagerCompat rather than the controller's NotificationManager. cancel2 still cancels it
     * by the same id.
     */
    ReceivedNotification(NotificationController controller, RequestEvent event)
    {
        super(controller);
        controller6 = controller;

        Intent openIntent = BrirotoService.buildNotificationIntent(controller6.service);
        PendingIntent pintent = NotificationController.getServicePendingIntent(controller6.service, openIntent, 1);

        // A null contact throws a NullPointerException here, before anything is posted.
        String from = event.getContact().getName();
        builder.setContentTitle(from)
               .setContentText(controller6.service.getString(Strings.briroto_was_received));
        // Because it is local only, this notification is not bridged to paired wearable devices.
        builder.setLocalOnly(true);
        builder.setAutoCancel(true)
               .setContentIntent(pintent);
        builder.setSmallIcon(Drawables.notification_received);

        NotificationManagerCompat manager = NotificationManagerCompat.from(controller6.service);
        manager.notify(id, builder.build());
    }
}
