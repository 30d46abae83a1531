// Stands in for com.briroto.android.api.Drawables, the SDK's table of notification icon ids that the first
// commit lacks. The SDK's own drawables are not part of the app, so each id names a framework icon.
package com.briroto.android.api;

public interface Drawables {
    int bg_wru = android.R.drawable.dialog_holo_light_frame;
    int glogo_v2 = android.R.drawable.ic_dialog_map;
    int notification_00 = android.R.drawable.stat_notify_sync;
    int notification_01 = android.R.drawable.stat_notify_sync;
    int notification_02 = android.R.drawable.stat_notify_sync;
    int notification_03 = android.R.drawable.stat_notify_sync;
    int notification_04 = android.R.drawable.stat_notify_sync;
    int notification_05 = android.R.drawable.stat_notify_sync;
    int notification_06 = android.R.drawable.stat_notify_sync;
    int notification_07 = android.R.drawable.stat_notify_sync;
    int notification_08 = android.R.drawable.stat_notify_sync;
    int notification_09 = android.R.drawable.stat_notify_sync;
    int notification_arrived = android.R.drawable.ic_dialog_map;
    int notification_low_battery = android.R.drawable.ic_lock_idle_low_battery;
    int notification_received = android.R.drawable.stat_notify_chat;
    int notification_warning = android.R.drawable.stat_notify_error;
}
