// Stands in for com.briroto.android.hal.gms.location.ActivityRecognitionClient, the SDK's activity-recognition client type.
// Activity recognition is a Play-services device service this build does not hold: a plain stand-in whose requests
// deliver no updates.
package com.briroto.android.hal.gms.location;

public interface ActivityRecognitionClient {
    default void removeUpdates(Object a0) {  }
    default void requestUpdates(long a0, Object a1) {  }
    default void start() {  }
    default void stop() {  }
}
