package com.melralin.ui.activities;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.melralin.bali.ui.main.drawer.DrawerAdapter;

/**
 * Both overrides do their own adapter work first, then defer to the superclass.
 */
final class DrawerToggleListener extends android.support.v7.a.d_2
{
    final MainActivity activity;

    DrawerToggleListener(MainActivity activity,
                         Activity activity1,
                         DrawerLayout drawerlayout,
                         Toolbar toolbar) {
        super(activity1, drawerlayout, toolbar);
        this.activity = activity;
    }

    @Override
    public final void a(View view) {
        // The instanceof check also covers a missing adapter, so start() runs only on a
        // DrawerAdapter.
        if (activity.drawerItemsList != null && (activity.drawerItemsList.getAdapter() instanceof DrawerAdapter)) {
            ((DrawerAdapter) activity.drawerItemsList.getAdapter()).start();
        }
        MainActivity.access$2800(activity, false);
        super.a(view);
    }

    @Override
    public final void b(View view) {
        // stop() is paired with the start() called in a; it is skipped under the same
        // conditions.
        if (activity.drawerItemsList != null && (activity.drawerItemsList.getAdapter() instanceof DrawerAdapter)) {
            ((DrawerAdapter) activity.drawerItemsList.getAdapter()).stop();
        }
        super.b(view);
    }
}
