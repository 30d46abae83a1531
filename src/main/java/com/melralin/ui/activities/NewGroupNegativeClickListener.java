/*
 * Cancel button for the new group form. It logs the tap and finishes NewGroupActivity without
 * creating anything.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;

final class NewGroupNegativeClickListener implements View.OnClickListener {
    final NewGroupActivity activity;

    NewGroupNegativeClickListener(NewGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppLog.logGesture("mButtonToolbar NegativeButton Clicked", NewGroupActivity.class);
        activity.finish();
    }
}
