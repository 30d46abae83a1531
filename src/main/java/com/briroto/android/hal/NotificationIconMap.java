/*
 * Maps a status number to a notification drawable id by its position in a fixed table.
 */
package com.briroto.android.hal;

import com.briroto.android.api.Drawables;

final class NotificationIconMap implements CodeConverter
{
    /**
     * Fourteen entries: indexes 0 to 9 are the numbered icons and 10 to 13 the named ones, so the
     * order of this array is the mapping.
     */
    private static final int STATUS_TO_ICONID[] =
    {
        Drawables.notification_00,
        Drawables.notification_01,
        Drawables.notification_02,
        Drawables.notification_03,
        Drawables.notification_04,
        Drawables.notification_05,
        Drawables.notification_06,
        Drawables.notification_07,
        Drawables.notification_08,
        Drawables.notification_09,
        Drawables.notification_arrived,
        Drawables.notification_low_battery,
        Drawables.notification_received,
        Drawables.notification_warning
    };

    NotificationIconMap()
    {
    }

    @Override
    public final int convertStatus(int status)
    {
        // There is no range check, so a status below 0 or above 13 throws
        // ArrayIndexOutOfBoundsException. For example, status 10 returns the notification_arrived
        // id.
        return STATUS_TO_ICONID[status];
    }
}
