// Stands in for com.briroto.android.hal.gms.location.ActivityService, the SDK's activity-recognition client. Activity
// recognition is a Play-services device service this build does not hold: a plain stand-in that connects to nothing and
// delivers no activity updates.
package com.briroto.android.hal.gms.location;

public class ActivityService implements com.briroto.android.hal.gms.location.ActivityRecognitionClient {
    public ActivityService() {}
    public void connect() {  }
    public void disconnect() {  }
    public void removeActivityUpdates(android.app.PendingIntent a0) {  }
    public void requestActivityUpdates(long a0, android.app.PendingIntent a1) {  }
}
