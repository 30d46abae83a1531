// Stands for android.support.v7.view.ActionMode of the support library 28.0.0 under the shortened
// name the code uses. It wraps the real action mode and hands each call on to it.
package android.support.v7.view;

import android.support.v7.app.AppCompatDelegate;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public class b_2 {
    final ActionMode a;

    b_2(ActionMode mode) {
        this.a = mode;
    }

    /** startSupportActionMode(Callback) on the delegate, with the code's shortened callback. */
    public static b_2 a(AppCompatDelegate delegate, final c_2 callback) {
        final b_2[] holder = new b_2[1];
        final ActionMode mode = delegate.startSupportActionMode(new ActionMode.Callback() {
            private b_2 wrap(ActionMode m) {
                if (holder[0] == null || holder[0].a != m) {
                    holder[0] = new b_2(m);
                }
                return holder[0];
            }

            @Override
            public boolean onCreateActionMode(ActionMode m, Menu menu) {
                return callback.a(wrap(m), menu);
            }

            @Override
            public boolean onPrepareActionMode(ActionMode m, Menu menu) {
                return callback.b(wrap(m), menu);
            }

            @Override
            public boolean onActionItemClicked(ActionMode m, MenuItem item) {
                return callback.a(wrap(m), item);
            }

            @Override
            public void onDestroyActionMode(ActionMode m) {
                callback.a(wrap(m));
            }
        });
        if (mode == null) {
            return null;
        }
        return holder[0] != null && holder[0].a == mode ? holder[0] : (holder[0] = new b_2(mode));
    }

    /** getMenuInflater() */
    public MenuInflater a() {
        return a.getMenuInflater();
    }

    /** setTitle(CharSequence) */
    public void b(CharSequence title) {
        a.setTitle(title);
    }

    /** finish() */
    public void c() {
        a.finish();
    }

    /** invalidate() */
    public void d() {
        a.invalidate();
    }
}
