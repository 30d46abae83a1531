// Stands for android.support.v4.app.ActivityCompat of the support library 28.0.0 under the
// shortened name the code uses; it hands on to the real class.
package android.support.v4.app;

import android.app.Activity;

public class a_2 {

    /** finishAffinity(Activity) */
    public static void a(Activity activity) {
        ActivityCompat.finishAffinity(activity);
    }
}
