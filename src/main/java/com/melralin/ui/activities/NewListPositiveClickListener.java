/*
 * Positive button for the new list form. It logs the tap and calls NewListActivity.createList, the
 * same step the Done key runs.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;

final class NewListPositiveClickListener implements View.OnClickListener {
    final NewListActivity activity;

    NewListPositiveClickListener(NewListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppLog.logGesture("mButtonToolbar PositiveButton Clicked", NewListItemActivity.class);
        NewListActivity.createList(activity);
    }
}
