/*
 * Handles the second upload prompt. The positive button re-shows the stored dialog. Any other
 * button records that upload is not allowed and continues setup through the dismiss listener.
 */
package com.melralin.setup;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.melralin.Alaskaki;

/**
 * Wraps logic for a negative response to a second prompt to upload
 */
final class UploadConsentDeclineListener implements DialogInterface.OnClickListener {

    final android.support.v7.app.AlertDialog dialog;
    final DialogInterface.OnDismissListener dismissListener;

    UploadConsentDeclineListener(android.support.v7.app.AlertDialog dialog, DialogInterface.OnDismissListener dismissListener) {
        this.dialog = dialog;
        this.dismissListener = dismissListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Here the positive button, -1, is the one that goes back to the stored dialog.
        if (i == -1) {
            dialog.show();
        } else {
            // Both negative and neutral presses save the refusal.
            SharedPreferences.Editor editor = Alaskaki.getPreferences().edit();
            editor.putBoolean("icerberg_upload_allowed", false);
            // commit saves the refusal synchronously before setup continues.
            editor.commit();
            dismissListener.onDismiss(dialogInterface);
        }
    }
}
