// Stands for android.support.v7.app.AppCompatDelegate of the support library 28.0.0 (the code only
// reaches it through ae.d()). It wraps the activity's real delegate and hands each call on to it.
package android.support.v7.a;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.view.b_2;
import android.support.v7.view.c_2;

public class af {
    final AppCompatDelegate a;

    af(AppCompatDelegate delegate) {
        this.a = delegate;
    }

    /** getSupportActionBar(); null while the activity has none. */
    public a_2 a() {
        final ActionBar actionBar = a.getSupportActionBar();
        return actionBar == null ? null : new a_2(actionBar);
    }

    /** startSupportActionMode(ActionMode.Callback); null when no mode was started. */
    public b_2 a(c_2 callback) {
        return b_2.a(a, callback);
    }
}
