/* briroto-gen */
// Stands in for com.briroto.android.api.Drawables, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface Drawables {
    Object bg_wru = null;
    Object glogo_v2 = null;
    Object notification_00 = null;
    Object notification_01 = null;
    Object notification_02 = null;
    Object notification_03 = null;
    Object notification_04 = null;
    Object notification_05 = null;
    Object notification_06 = null;
    Object notification_07 = null;
    Object notification_08 = null;
    Object notification_09 = null;
    Object notification_arrived = null;
    Object notification_low_battery = null;
    Object notification_received = null;
    Object notification_warning = null;
}
