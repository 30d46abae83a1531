// Stands in for com.briroto.android.hal.ActivityTracker, the device's activity tracker: a plain device stand-in that
// is not supported and keeps no listeners.
package com.briroto.android.hal;

public interface ActivityTracker {
    default void addListener(Object a0) {  }
    default boolean isSupported() { return false; }
    default void removeListener(Object a0) {  }
}
