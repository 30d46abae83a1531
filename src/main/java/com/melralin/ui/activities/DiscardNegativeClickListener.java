package com.melralin.ui.activities;

import android.content.DialogInterface;

import com.melralin.AppLog;

/**
 * {@link DialogInterface.OnClickListener} for negative button on the Discard
 * Changes dialog that closes the activity.
 */
final class DiscardNegativeClickListener implements DialogInterface.OnClickListener {

    final GroupEventDetailsActivity activity;

    DiscardNegativeClickListener(GroupEventDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppLog.logGesture(
                "Discard Changes dialog negative Button Clicked",
                GroupEventDetailsActivity.class);
        dialog.dismiss();
        // This is the discarding choice: after the dialog closes the activity finishes and nothing
        // is saved here.
        activity.finish();
    }
}
