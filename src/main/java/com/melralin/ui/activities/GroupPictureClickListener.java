/*
 * Click handler that opens GroupPictureActivity for the activity's group, passing groupUri under
 * the "groupUri" extra.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.view.View;

final class GroupPictureClickListener implements View.OnClickListener {
    final ViewGroupProfileActivity activity;

    GroupPictureClickListener(ViewGroupProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, GroupPictureActivity.class);
        intent.putExtra("groupUri", activity.groupUri);
        // REORDER_TO_FRONT brings an already running instance of that activity to the front
        // instead of starting another.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }
}
