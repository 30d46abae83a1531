// Stands for android.support.v4.view.ViewCompat of the support library 28.0.0 under the shortened
// name the code uses; it hands on to the real class.
package android.support.v4.view;

import android.view.View;

public class bu {

    /** isAttachedToWindow(View) */
    public static boolean J(View view) {
        return ViewCompat.isAttachedToWindow(view);
    }
}
