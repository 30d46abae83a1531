/* briroto-gen */
// Stands in for com.briroto.android.hal.ActivityTracker, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal;

public interface ActivityTracker {
    default void addListener(Object a0) {  }
    default boolean isSupported() { return false; }
    default void removeListener(Object a0) {  }
}
