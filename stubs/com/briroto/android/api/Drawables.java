// Stands in for com.briroto.android.api.Drawables, the SDK's table of notification drawable ids that the first
// commit lacks; each id is the app resource of that name.
package com.briroto.android.api;

import com.melralin.R;

public interface Drawables {
    int bg_wru = R.drawable.bg_wru;
    int glogo_v2 = R.drawable.glogo_v2;
    int notification_00 = R.drawable.notification_00;
    int notification_01 = R.drawable.notification_01;
    int notification_02 = R.drawable.notification_02;
    int notification_03 = R.drawable.notification_03;
    int notification_04 = R.drawable.notification_04;
    int notification_05 = R.drawable.notification_05;
    int notification_06 = R.drawable.notification_06;
    int notification_07 = R.drawable.notification_07;
    int notification_08 = R.drawable.notification_08;
    int notification_09 = R.drawable.notification_09;
    int notification_arrived = R.drawable.notification_arrived;
    int notification_low_battery = R.drawable.notification_low_battery;
    int notification_received = R.drawable.notification_received;
    int notification_warning = R.drawable.notification_warning;
}
