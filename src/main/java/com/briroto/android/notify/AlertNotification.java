/*
 * Builds and immediately posts a short alert from its constructor, with the title used as both
 * ticker and content title, and a tap opening the service through a pending intent with request
 * code 2. Any exception during setup or posting is logged, and the alert is then not shown.
 */
package com.briroto.android.notify;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

import com.briroto.android.core.Logger2;
import com.briroto.android.hal.BrirotoService;

class AlertNotification extends BaseNotification
{
    final NotificationController controller4;

    AlertNotification(NotificationController controller, String title, String text)
    {
        super(controller);
        controller4 = controller;

        try
        {
        	// These are alternating off and on durations in milliseconds: four 50 ms pulses
        	// separated by gaps of 30, 70 and 30 ms, 330 ms in all.
        	long[] pattern = new long[] {
                0, 50, // Start immediately
                30, 50,
                70, 50,
                30, 50
            };

            builder.setTicker(title)
                   .setSmallIcon(controller4.platform.convertStatus(12))
                   .setWhen(System.currentTimeMillis())
                   .setAutoCancel(true)
                   .setOnlyAlertOnce(true)
                   .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                   .setVibrate(pattern);

            Intent intent = BrirotoService.buildNotificationIntent(controller4.service);
            PendingIntent pintent = NotificationController.getServicePendingIntent(controller4.service, intent, 2);
            builder.setContentIntent(pintent);

            setTitleAndText(title, text);
            controller4.getNotificationManager().notify(id, builder.build());
        }
        catch (Exception e)
        {
            Logger2.logException(e, false);
        }
    }
}
