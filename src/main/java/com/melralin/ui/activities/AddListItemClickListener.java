/*
 * Routes taps on the add list item button to GroupListItemsActivity.openNewItemScreen, logging the
 * gesture first.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;

/**
 * Click listener for the add list item button
 */
final class AddListItemClickListener implements View.OnClickListener {

    final GroupListItemsActivity activity;

    AddListItemClickListener(GroupListItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AppLog.logGesture("addListItemButton Clicked",
                GroupListItemsActivity.class);
        activity.openNewItemScreen();
    }
}
