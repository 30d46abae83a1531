/*
 * Click handler on the group icon that logs the gesture and starts GroupsIconActivity for a
 * result.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.view.View;

import com.melralin.BbmLog;

final class GroupIconClickListener implements View.OnClickListener {
    final ViewGroupProfileActivity activity;

    GroupIconClickListener(ViewGroupProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BbmLog.logGesture("mGroupIcon Clicked", ViewGroupProfileActivity.class);
        Intent intent = new Intent(activity, GroupsIconActivity.class);
        // The result comes back through the activity's onActivityResult tagged with request code
        // 1.
        activity.startActivityForResult(intent, 1);
    }
}
