/* briroto-gen */
// Stands in for com.briroto.android.hal.gms.location.ActivityService, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal.gms.location;

public class ActivityService implements com.briroto.android.hal.gms.location.ActivityRecognitionClient {
    public ActivityService() {}
    public void connect() {  }
    public void disconnect() {  }
    public void removeActivityUpdates(android.app.PendingIntent a0) {  }
    public void requestActivityUpdates(long a0, android.app.PendingIntent a1) {  }
}
