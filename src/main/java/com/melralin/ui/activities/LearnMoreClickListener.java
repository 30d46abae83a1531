/*
 * Click handler for the learn-more link on the group settings screen. It logs the gesture and
 * hands off to the activity's static showLearnMore.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;

final class LearnMoreClickListener extends Object implements View.OnClickListener {
    LearnMoreClickListener(GroupSettingsActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View$OnClickListener
    public final void onClick(View view) {
        AppLog.logGesture("learnMoreLink Clicked", GroupSettingsActivity.class);
        GroupSettingsActivity.showLearnMore(activity);
    }

    final GroupSettingsActivity activity;
}
