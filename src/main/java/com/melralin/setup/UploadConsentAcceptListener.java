/*
 * Handles the accept step of the contact-upload consent prompt. The positive button records that
 * upload is allowed, notifies contact suggestions and continues setup through the dismiss
 * listener. Any other button re-shows the stored dialog.
 */
package com.melralin.setup;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.melralin.Alaskaki;
import com.melralin.suggestions.ContactSuggestions;

/**
 * Wraps logic for a positive response to a first prompt to upload contacts
 */
final class UploadConsentAcceptListener implements DialogInterface.OnClickListener
{

    final DialogInterface.OnDismissListener dismissListener;
    final android.support.v7.app.AlertDialog dialog;

    UploadConsentAcceptListener(DialogInterface.OnDismissListener dismissListener, android.support.v7.app.AlertDialog dialog) {
        this.dismissListener = dismissListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // -1 is DialogInterface.BUTTON_POSITIVE.
        if (i == -1) {
            SharedPreferences.Editor editor = Alaskaki.getPreferences().edit();
            editor.putBoolean("icerberg_upload_allowed", true);
            // commit saves the flag synchronously before contact suggestions are told about the
            // upload.
            editor.commit();
            ContactSuggestions.onUploadAllowed(Alaskaki.getAdsModel());
            // The same dialog interface is passed on, so setup continues as though the prompt was
            // dismissed.
            dismissListener.onDismiss(dialogInterface);
        } else {
            // Negative and neutral presses bring the stored dialog back instead of continuing.
            dialog.show();
        }
    }
}
