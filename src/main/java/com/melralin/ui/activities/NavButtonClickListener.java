/*
 * Toggles the navigation drawer on a click by posting a DrawerToggleRunnable to the drawer
 * layout's message queue, so the toggle runs later rather than inside onClick. With no drawer
 * layout, the click is ignored.
 */
package com.melralin.ui.activities;

import android.view.View;

final class NavButtonClickListener implements View.OnClickListener
{
    final MainActivity activity;

    NavButtonClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        if (activity.drawerLayout != null)
        {
            activity.drawerLayout.post(new DrawerToggleRunnable(this));
        }
    }
}
