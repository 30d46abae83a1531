// Stands for android.support.v4.view.MenuItemCompat.OnActionExpandListener of the support library
// 28.0.0 under the shortened name the code uses; as(...) hands it to the real menu item.
package android.support.v4.view;

import android.view.MenuItem;

public interface ay extends MenuItem.OnActionExpandListener {
    /** onMenuItemActionExpand */
    boolean a(MenuItem item);

    /** onMenuItemActionCollapse */
    boolean b(MenuItem item);

    @Override
    default boolean onMenuItemActionExpand(MenuItem item) {
        return a(item);
    }

    @Override
    default boolean onMenuItemActionCollapse(MenuItem item) {
        return b(item);
    }
}
