/*
 * Handles the positive button of the discard dialog in GroupEventsAddActivity by logging the
 * gesture and only dismissing the dialog, so the activity stays open with its edits as they were.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

import com.melralin.AppLog;

/**
 * {@link DialogInterface.OnClickListener} for positive button on the discard
 * dialog.
 */
final class ConfirmDiscardPositiveClickListener implements DialogInterface.OnClickListener {

    final GroupEventsAddActivity activity;

    ConfirmDiscardPositiveClickListener(GroupEventsAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppLog.logGesture(
                "Discard confirmation dialog positive Button Clicked",
                GroupEventsAddActivity.class);
        dialog.dismiss();
    }
}
