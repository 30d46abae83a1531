/*
 * Handles a click on MainActivity's ongoing-notification explanation dialog: it logs the gesture,
 * turns off the show_ongoing_notification_explanation preference and dismisses the activity's
 * ongoingDialog. The which argument is ignored, so every button does the same.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.common.base.Optional;
import com.melralin.AppLog;
final class OngoingNotificationDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    OngoingNotificationDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String statusText = "handleShowOngoingNotificationExplanation Dialog Left Button Clicked";
        AppLog.logGesture(statusText, MainActivity.class);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                activity.getApplicationContext()).edit();
        editor.putBoolean("show_ongoing_notification_explanation", false);
        // apply writes to disk in the background, while the in-memory preference value changes at
        // once.
        editor.apply();
        if (activity.ongoingDialog.isPresent()) {
            activity.ongoingDialog.get().dismiss();
            // Setting it to absent means a later click finds no dialog and does not dismiss it
            // again.
            activity.ongoingDialog = Optional.absent();
        }
    }
}
