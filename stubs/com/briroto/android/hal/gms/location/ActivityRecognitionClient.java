/* briroto-gen */
// Stands in for com.briroto.android.hal.gms.location.ActivityRecognitionClient, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal.gms.location;

public interface ActivityRecognitionClient {
    default void removeUpdates(Object a0) {  }
    default void requestUpdates(long a0, Object a1) {  }
    default void start() {  }
    default void stop() {  }
}
