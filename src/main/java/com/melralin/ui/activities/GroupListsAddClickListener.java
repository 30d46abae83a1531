/*
 * Logs the tap on the add-list button and opens the new-list screen for the activity's current
 * group.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;

final class GroupListsAddClickListener implements View.OnClickListener {
    final GroupListsActivity activity;

    @Override
    public final void onClick(View v) {
        AppLog.logGesture("add list button onClick", GroupListsActivity.class);
        GroupListsActivity.startNewListActivity(activity, activity.groupUri);

    }

    GroupListsAddClickListener(final GroupListsActivity activity) {
        this.activity = activity;
    }

}
