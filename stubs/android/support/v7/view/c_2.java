// Stands for android.support.v7.view.ActionMode.Callback of the support library 28.0.0 under the
// shortened name the code uses; b_2.a(delegate, callback) hands it to the real action mode.
package android.support.v7.view;

import android.view.Menu;
import android.view.MenuItem;

public interface c_2 {
    /** onCreateActionMode */
    boolean a(b_2 mode, Menu menu);

    /** onPrepareActionMode */
    boolean b(b_2 mode, Menu menu);

    /** onActionItemClicked */
    boolean a(b_2 mode, MenuItem item);

    /** onDestroyActionMode */
    void a(b_2 mode);
}
