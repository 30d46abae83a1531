/*
 * Cancel button for the new list form. It logs the tap and finishes NewListActivity.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;

final class NewListNegativeClickListener implements View.OnClickListener {
    final NewListActivity activity;

    NewListNegativeClickListener(NewListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppLog.logGesture("mButtonToolbar NegativeButton Clicked", NewListItemActivity.class);
        activity.finish();
    }
}
