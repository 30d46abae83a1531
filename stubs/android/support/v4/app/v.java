// Stands for android.support.v4.app.FragmentActivity of the support library 28.0.0 under the
// shortened name the code uses. ae (AppCompatActivity) extends this class, and Java gives a class
// one superclass only, so this one extends the real AppCompatActivity, itself a FragmentActivity,
// and hands the shortened members on to it.
package android.support.v4.app;

public class v extends android.support.v7.app.AppCompatActivity {

    /** getSupportFragmentManager() */
    public ac b_() {
        return new ac(getSupportFragmentManager());
    }
}
