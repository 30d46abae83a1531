/* briroto-gen */
// Stands in for com.briroto.android.hal.AndroidWifiMonitor, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal;

public class AndroidWifiMonitor {
    public AndroidWifiMonitor() {}
    public AndroidWifiMonitor(Object a0) {}
}
