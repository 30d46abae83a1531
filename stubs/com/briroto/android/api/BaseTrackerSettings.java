/* briroto-gen */
// Stands in for com.briroto.android.api.BaseTrackerSettings, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface BaseTrackerSettings extends com.briroto.android.api.Settings {
    default void activate(com.briroto.android.core.BrirotoSession a0) {  }
    default void deactivate() {  }
    default void flightDetected(String a0, com.briroto.android.common.Document a1, boolean a2) {  }
    default String getHandoffKey() { return null; }
    default String getKey() { return null; }
    default String getName() { return null; }
    default String getSsid() { return null; }
    default boolean isActive() { return false; }
    default boolean isAvailable() { return false; }
    default boolean isRequired() { return false; }
    default boolean isStarted() { return false; }
    default void onSessionStart() {  }
    default void onSessionStop() {  }
    default void setActive(boolean a0) {  }
    void setListener(com.briroto.android.core.BrirotoSession a0);
    default void start(com.briroto.android.core.BrirotoSession a0) {  }
    default void stop() {  }
}
