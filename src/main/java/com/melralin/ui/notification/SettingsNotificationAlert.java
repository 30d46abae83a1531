/*
 * Supplies alert settings by reading the app settings on every call, so sound, vibration, LED
 * colour and priority reflect the settings at the moment they are queried.
 */
package com.melralin.ui.notification;

import android.app.Notification;

import com.melralin.Alaskaki;

final class SettingsNotificationAlert implements NotificationAlert
{
    SettingsNotificationAlert()
    {
    }

    @Override
    public String getSoundUri()
    {
        return Alaskaki.getSettings().notificationSoundUri();
    }

    @Override
    public boolean shouldVibrate()
    {
        return Alaskaki.getSettings().notificationVibrateEnabled();
    }

    @Override
    public int getLightColor()
    {
        return Alaskaki.getSettings().notificationLedColour();
    }

    /**
     * Maximum priority when priority notifications are enabled, otherwise default.
     */
    @Override
    public int getPriority()
    {
        if (Alaskaki.getSettings().priorityNotificationsEnabled())
        {
            return Notification.PRIORITY_MAX;
        }
        else
        {
            return Notification.PRIORITY_DEFAULT;
        }
    }
}
