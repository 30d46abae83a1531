/* briroto-gen */
// Stands in for com.briroto.android.core.GpsController, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface GpsController extends com.briroto.android.api.GpsTracking {
    default void attachSession(Object a0) {  }
    default void detach() {  }
    default void setReady(boolean a0) {  }
}
