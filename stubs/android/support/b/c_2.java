// Stands for android.support.multidex.MultiDexApplication under the shortened name the code uses:
// an Application that installs MultiDex (a_2) when its base context is attached.
package android.support.b;

import android.app.Application;
import android.content.Context;

public class c_2 extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        a_2.a(this);
    }
}
