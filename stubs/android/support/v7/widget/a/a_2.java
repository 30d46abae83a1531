// Stands for android.support.v7.widget.helper.ItemTouchHelper of the support library 28.0.0 under
// the shortened name the code uses.
package android.support.v7.widget.a;

import android.support.v7.widget.helper.ItemTouchHelper;

public class a_2 extends ItemTouchHelper {

    public a_2(ItemTouchHelper.Callback callback) {
        super(callback);
    }
}
