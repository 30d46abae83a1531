// Stands for android.support.v4.view.VelocityTrackerCompat of the support library 28.0.0 under the
// shortened name the code uses; it hands on to the real tracker.
package android.support.v4.view;

import android.view.VelocityTracker;

public class bq {

    /** getYVelocity(VelocityTracker, int) */
    public static float b(VelocityTracker tracker, int pointerId) {
        return tracker.getYVelocity(pointerId);
    }
}
