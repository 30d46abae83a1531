/*
 * Handles the first upload prompt's decline path. The negative button opens the stored dialog. Any
 * other button records that the prompt was shown, refuses upload, marks both friend screens as
 * shown and continues setup.
 */
package com.melralin.setup;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.melralin.Alaskaki;

/**
 * Wraps logic for a negative response to the first prompt to upload
 */
final class UploadDeclineDialogListener implements DialogInterface.OnClickListener {
    final android.support.v7.app.AlertDialog dialog;
    final DialogInterface.OnDismissListener dismissListener;

    UploadDeclineDialogListener(android.support.v7.app.AlertDialog dialog, DialogInterface.OnDismissListener dismissListener) {
        this.dialog = dialog;
        this.dismissListener = dismissListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // -2 is DialogInterface.BUTTON_NEGATIVE. Only that button shows the stored dialog.
        if (i == -2) {
            dialog.show();
        } else {
            // Positive and neutral presses both land here.
            SharedPreferences.Editor editor = Alaskaki.getPreferences().edit();
            editor.putBoolean("has_shown_contact_upload", true);
            editor.putBoolean("icerberg_upload_allowed", false);
            // Marking both friend screens as shown means neither one is offered after a decline.
            editor.putBoolean("has_shown_pyk_add", true);
            editor.putBoolean("has_shown_pyk_invite", true);
            // apply saves in the background, and setup continues without waiting for the write.
            editor.apply();
            dismissListener.onDismiss(dialogInterface);
        }
    }
}
