// Stands in for com.briroto.android.hal.BatteryMonitor, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal;

public interface BatteryMonitor extends com.briroto.android.hal.PowerSource {
    void acquireWakeLock();
    void register();
    void releaseWakeLock();
    void setListener(com.briroto.android.hal.BatteryListener a0);
    void unregister();
}
