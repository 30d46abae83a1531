// Stands in for com.briroto.android.hal.PowerSource, the device's battery and wake-lock service as the SDK
// uses it: a plain device stand-in that registers nothing, holds no wake lock and reports no battery (not present,
// not charging, level 0).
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
