/* briroto-gen */
// Stands in for com.briroto.android.hal.PowerSource, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal;

public interface PowerSource {
    default void acquireWakeLock() {  }
    default int getBatteryLevel() { return 0; }
    default boolean isBatteryPresent() { return false; }
    default boolean isCharging() { return false; }
    default void register() {  }
    default void releaseWakeLock() {  }
    default void setListener(Object a0) {  }
    default void unregister() {  }
}
