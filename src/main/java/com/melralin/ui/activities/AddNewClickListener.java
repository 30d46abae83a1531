/*
 * Logs taps on the add new button and then adds an item through the static
 * GroupListItemsActivity.addItem, the same call the editor action listener makes.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;

/**
 * Click listener for the add new button
 */
final class AddNewClickListener implements View.OnClickListener {

    final GroupListItemsActivity activity;

    AddNewClickListener(GroupListItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AppLog.logGesture("addNewButton Clicked",
                GroupListItemsActivity.class);
        GroupListItemsActivity.addItem(activity);
    }
}
