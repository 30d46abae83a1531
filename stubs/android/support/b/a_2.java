// Stands for android.support.multidex.MultiDex under the shortened name the code uses. Here every
// class is on one class path, so installing secondary dex files has nothing to do.
package android.support.b;

import android.content.Context;

public class a_2 {

    /** install(Context) */
    public static void a(Context context) {
    }
}
