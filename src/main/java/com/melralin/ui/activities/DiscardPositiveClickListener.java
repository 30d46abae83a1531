package com.melralin.ui.activities;

import android.content.DialogInterface;

import com.melralin.AppLog;

/**
 * {@link DialogInterface.OnClickListener} for positive button on the Discard
 * Changes dialog that dismisses the dialog.
 */
final class DiscardPositiveClickListener implements DialogInterface.OnClickListener {

    final GroupEventDetailsActivity activity;

    DiscardPositiveClickListener(GroupEventDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppLog.logGesture(
                "Discard Changes dialog positive Button Clicked",
                GroupEventDetailsActivity.class);
        // The positive button only closes the dialog, leaving the activity open with its unsaved
        // edits.
        dialog.dismiss();
    }
}
