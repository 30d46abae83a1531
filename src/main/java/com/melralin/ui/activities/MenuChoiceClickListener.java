/*
 * Handles a choice in an AlertDialog's list. Each of positions 0 to 3 calls
 * MainActivity.access$2900; position 1 also opens ReportProblemActivity, and position 0 also opens
 * support. The dialog is dismissed and onFeedbackDialogClosed is called for every position,
 * including positions outside 0 to 3.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melralin.util.NavigationHelper;

final class MenuChoiceClickListener implements AdapterView.OnItemClickListener
{
    final MainActivity activity;
    final long timestamp;
    final android.support.v7.app.AlertDialog dialog;

    MenuChoiceClickListener(MainActivity activity, long timestamp, android.support.v7.app.AlertDialog dialog) {
        this.activity = activity;
        this.timestamp = timestamp;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 3) {
            MainActivity.access$2900(activity, false, 0L);
        } else if (position == 2) {
            // Only this choice passes true and the stored timestamp, matching what
            // DialogBackKeyListener does on the back key.
            MainActivity.access$2900(activity, true, timestamp);
        } else if (position == 1) {
            MainActivity.access$2900(activity, false, 0L);
            activity.startActivity(new Intent(activity, ReportProblemActivity.class));
        } else if (position == 0) {
            MainActivity.access$2900(activity, false, 0L);
            NavigationHelper.openSupport(activity, false);
        }
        dialog.dismiss();
        activity.onFeedbackDialogClosed();
    }
}
