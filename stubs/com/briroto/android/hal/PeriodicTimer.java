/* briroto-gen */
// Stands in for com.briroto.android.hal.PeriodicTimer, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal;

public class PeriodicTimer implements com.briroto.android.hal.Lifecycle {
    public PeriodicTimer() {}
    public PeriodicTimer(Object a0, Object a1) {}
    public void close() {  }
    public void open() {  }
}
