/*
 * Listener bound to one Menu that looks up the shop item there on each event, instead of using the
 * item that triggered the event.
 */
package com.melralin.ui.appdetails;

import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;

import com.melralin.R;

// Hides the shop item while the action view is expanded and shows it again on collapse.
final class ShopMenuVisibilityListener implements MenuItemCompat.OnActionExpandListener {
    final ContactsFragment fragment;
    final Menu menu;

    ShopMenuVisibilityListener(ContactsFragment contactsfragment, Menu menu1) {
        fragment = contactsfragment;
        menu = menu1;
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem menuitem) {
        // The incoming item argument is replaced, and if the menu has no shop item the call just
        // allows the expansion.
        menuitem = menu.findItem(R.id.menu_shop);
        if (menuitem != null) {
            menuitem.setVisible(false);
        }
        // Returning true lets the action view expand, and collapse below likewise returns true.
        return true;
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem menuitem) {
        menuitem = menu.findItem(R.id.menu_shop);
        if (menuitem != null) {
            menuitem.setVisible(true);
        }
        return true;
    }
}
