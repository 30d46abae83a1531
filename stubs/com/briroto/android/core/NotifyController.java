/* briroto-gen */
// Stands in for com.briroto.android.core.NotifyController, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface NotifyController extends com.briroto.android.api.Notifications {
    default void detach() {  }
    default void onSession(Object a0) {  }
}
