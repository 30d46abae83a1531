/*
 * Handles the negative button of the discard dialog in GroupEventsAddActivity: it logs the
 * gesture, dismisses the dialog and finishes the activity, with no save call made here.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

import com.melralin.AppLog;

/**
 * {@link DialogInterface.OnClickListener} for negative button on the discard
 * dialog.
 */
final class ConfirmDiscardNegativeClickListener implements DialogInterface.OnClickListener {

    final GroupEventsAddActivity activity;

    ConfirmDiscardNegativeClickListener(GroupEventsAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppLog.logGesture(
                "Discard confirmation dialog negative Button Clicked",
                GroupEventsAddActivity.class);
        dialog.dismiss();
        activity.finish();
    }
}
