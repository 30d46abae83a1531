/*
 * Handles a tap in the default-icon grid. The tapped position picks a path from the activity's
 * avatarPaths array, and the path is returned to the caller as the "file" extra with RESULT_OK
 * before the activity finishes.
 */
package com.melralin.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Listener invoked when an icon is selected in {@link ProfileDefaultIconActivity}
 */
final class IconFileSelectListener implements AdapterView.OnItemClickListener {
    final ProfileDefaultIconActivity activity;

    IconFileSelectListener(ProfileDefaultIconActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The position indexes avatarPaths directly, so it relies on ProfileIconGridAdapter
        // listing the paths in the same order as the array.
        String filename = activity.avatarPaths[position];
        Intent resultIntent = new Intent();
        resultIntent.putExtra("file", filename);
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
    }


}
