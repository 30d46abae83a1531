/*
 * Posts a notification for an incoming request that names the contact. A wearable extender adds a
 * reply action, which starts the service with an intent built from the event's session controller,
 * and a background image decoded from resources. The controller keeps one of these at a time and
 * cancels the old one before creating the next.
 */
package com.briroto.android.notify;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.briroto.android.api.Drawables;
import com.briroto.android.api.RequestEvent;
import com.briroto.android.api.Strings;
import com.briroto.android.core.SessionController;
import com.briroto.android.hal.BrirotoService;

final class RequestNotification extends BaseNotification
{
    final NotificationController controller7;

    /**
     * Posted through NotificationManagerCompat, with a reply action. The open intent uses request code 3.
     */
    RequestNotification(NotificationController controller, RequestEvent event)
    {
        super(controller);
        controller7 = controller;

        SessionController sc = event.getSessionController();

        Intent openIntent = BrirotoService.buildNotificationIntent(controller7.service);
        PendingIntent openPintent = NotificationController.getServicePendingIntent(controller7.service, openIntent, 3);

        String from = event.getContact().getName();
        builder.setContentTitle(from)
               .setContentText(controller7.service.getString(Strings.request_was_received))
               .setContentIntent(openPintent);
        builder.setSmallIcon(Drawables.notification_received);

        NotificationCompat.WearableExtender extender = new NotificationCompat.WearableExtender();

        Intent shareIntent = BrirotoService.buildRequestIntent(controller7.service, sc);
        // The base constructor has already advanced idBase, so this request code equals id + 1. It
        // is used directly rather than through getServicePendingIntent.
        PendingIntent sharePintent = PendingIntent.getService(controller7.service, controller7.idBase, shareIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        extender.addAction(new NotificationCompat.Action.Builder(Drawables.glogo_v2, controller7.service.getString(Strings.reply_with_a_briroto), sharePintent).build());

        extender.setBackground(BitmapFactory.decodeResource(controller7.service.getResources(), Drawables.bg_wru));
        // extend copies the extender's current action and background into the builder, so it must
        // come after they are set and before build.
        extender.extend(builder);

        NotificationManagerCompat manager = NotificationManagerCompat.from(controller7.service);
        manager.notify(id, builder.build());
    }
}
