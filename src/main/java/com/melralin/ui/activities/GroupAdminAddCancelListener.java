/*
 * Logs the negative-button gesture and finishes the activity without sending anything, so the
 * members chosen in selectedUris are dropped.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;

final class GroupAdminAddCancelListener implements View.OnClickListener
{
    final GroupAdminAddActivity activity;

    GroupAdminAddCancelListener(GroupAdminAddActivity groupadminaddactivity)
    {
        activity = groupadminaddactivity;
    }

    public final void onClick(View view)
    {
        AppLog.logGesture("mHeaderActionBar Negative Button Clicked", GroupAdminAddActivity.class);
        activity.finish();
    }
}
