// Stands for android.support.v4.view.MenuItemCompat of the support library 28.0.0 under the
// shortened name the code uses; it hands on to the real menu item.
package android.support.v4.view;

import android.view.MenuItem;
import android.view.View;

public class as {

    /** getActionView(MenuItem) */
    public static View a(MenuItem item) {
        return item.getActionView();
    }

    /** expandActionView(MenuItem) */
    public static boolean b(MenuItem item) {
        return item.expandActionView();
    }
}
