/*
 * Toggles the drawer holding activity.drawerItemsList, closing it when open and opening it
 * otherwise. It reaches the activity through the NavButtonClickListener that posted it.
 */
package com.melralin.ui.activities;

import android.support.v4.widget.DrawerLayout;

final class DrawerToggleRunnable implements Runnable
{
    final NavButtonClickListener listener;

    DrawerToggleRunnable(NavButtonClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final void run()
    {
        if (listener.activity.drawerLayout.isDrawerOpen(listener.activity.drawerItemsList))
        {
            listener.activity.drawerLayout.closeDrawer(listener.activity.drawerItemsList);
        } else
        {
            listener.activity.drawerLayout.openDrawer(listener.activity.drawerItemsList);
        }
    }
}
