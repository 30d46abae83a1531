/* briroto-gen */
// Stands in for com.briroto.android.core.HeartbeatController, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface HeartbeatController extends com.briroto.android.api.Heartbeat {
    default void clearRoute() {  }
    default void setListener(Object a0) {  }
    default void setVisible(boolean a0) {  }
    default void startNavigation() {  }
}
