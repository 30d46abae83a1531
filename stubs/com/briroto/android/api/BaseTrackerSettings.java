/* briroto-gen */
// Stands in for com.briroto.android.api.BaseTrackerSettings, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface BaseTrackerSettings extends com.briroto.android.api.Settings {
    void activate(com.briroto.android.core.BrirotoSession a0);
    void deactivate();
    void flightDetected(String a0, com.briroto.android.common.Document a1, boolean a2);
    String getHandoffKey();
    default <R> R getKey() { return null; }
    String getName();
    String getSsid();
    boolean isActive();
    boolean isAvailable();
    default boolean isRequired() { return false; }
    boolean isStarted();
    default void onSessionStart() {  }
    default void onSessionStop() {  }
    default void setActive(boolean a0) {  }
    void setListener(com.briroto.android.core.BrirotoSession a0);
    default void start(com.briroto.android.core.BrirotoSession a0) {  }
    default void stop() {  }
}
