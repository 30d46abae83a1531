/*
 * Negative header button handler for GroupChatHistorySettingsActivity that logs the tap and
 * finishes the activity, so no retention change is sent from this path.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;

final class GroupChatHistoryCancelListener implements View.OnClickListener {
    final GroupChatHistorySettingsActivity activity;

    GroupChatHistoryCancelListener(GroupChatHistorySettingsActivity groupchathistorysettingsactivity) {
        super();
        activity = groupchathistorysettingsactivity;
    }

    @Override
    public final void onClick(View view) {
        AppLog.logGesture("headerActionBar Negative Button Clicked", GroupChatHistorySettingsActivity.class);
        activity.finish();
    }
}
