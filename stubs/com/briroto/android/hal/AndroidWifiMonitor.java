/* briroto-gen */
// Stands in for com.briroto.android.hal.AndroidWifiMonitor, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal;

public class AndroidWifiMonitor implements com.briroto.android.hal.Channel {
    public AndroidWifiMonitor() {}
    public AndroidWifiMonitor(Object a0) {}
    public void attach(com.briroto.android.hal.DataWriter a0) {  }
    public com.briroto.android.hal.KeyHolder getKey() { return null; }
    public void open() {  }
}
