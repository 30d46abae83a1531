// Stands in for com.briroto.android.hal.AndroidWifiMonitor, the SDK's watcher of the device's Wi-Fi: a plain device
// stand-in that opens nothing and has no key to give.
package com.briroto.android.hal;

public class AndroidWifiMonitor implements com.briroto.android.hal.Channel {
    public AndroidWifiMonitor() {}
    public AndroidWifiMonitor(Object a0) {}
    public void attach(com.briroto.android.hal.DataWriter a0) {  }
    public com.briroto.android.hal.KeyHolder getKey() { return null; }
    public void open() {  }
}
