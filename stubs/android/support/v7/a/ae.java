// Stands for android.support.v7.app.AppCompatActivity of the support library 28.0.0 under the
// shortened name the code uses. Here it must also be a v (FragmentActivity under its shortened
// name), so v extends the real AppCompatActivity and this class adds the shortened members.
package android.support.v7.a;

import android.support.v7.widget.Toolbar;

public class ae extends android.support.v4.app.v {

    /** getDelegate() */
    public af d() {
        return new af(getDelegate());
    }

    /** setSupportActionBar(Toolbar) */
    public void a(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }
}
