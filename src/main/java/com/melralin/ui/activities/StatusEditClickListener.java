/*
 * Logs the status edit tap and opens UpdateStatusActivity with no extras, so that screen gets
 * nothing from this profile through the intent.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.view.View;

import com.melralin.AppLog;

final class StatusEditClickListener implements View.OnClickListener {

    @Override
    public final void onClick(final View v) {
        AppLog.logGesture("mStatusEditButton Clicked", ViewProfileActivity.class);
        Intent intent = new Intent(this.activity, UpdateStatusActivity.class);
        this.activity.startActivity(intent);
    }

    StatusEditClickListener(ViewProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    // Members
    final ViewProfileActivity activity;
}
