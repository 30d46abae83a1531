/*
 * Handles the button pressed on the first contact-upload prompt. The positive button either asks
 * the system for contact permission or, on older platforms, records consent and continues setup
 * through the dismiss listener. Any other button re-shows the stored dialog.
 */
package com.melralin.setup;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v4.app.ActivityCompat;

import com.melralin.Alaskaki;
import com.melralin.suggestions.ContactSuggestions;
import com.melralin.util.CommonUtils;

/**
 * Wraps logic for a positive response to a first prompt to upload contacts
 */
final class ContactPermissionListener implements DialogInterface.OnClickListener
{

    final Activity activity;
    final DialogInterface.OnDismissListener dismissListener;
    final android.support.v7.app.AlertDialog dialog;

    ContactPermissionListener(Activity activity, DialogInterface.OnDismissListener dismissListener, android.support.v7.app.AlertDialog dialog) {
        this.activity = activity;
        this.dismissListener = dismissListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // -1 is DialogInterface.BUTTON_POSITIVE. Negative and neutral presses fall through to the
        // else branch.
        if (i == -1) {
            if (CommonUtils.isSdk23OrLater()) {
                // On API 23 and later the result arrives in the activity's permission callback
                // under request code 15. Setup is not continued here, and no preferences are
                // written.
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_CONTACTS"}, 15);
            } else {
                // Below API 23, contact access is granted at install, so consent is recorded at
                // once.
                SharedPreferences.Editor editor = Alaskaki.getPreferences().edit();
                editor.putBoolean("has_shown_contact_upload", true);
                editor.putBoolean("icerberg_upload_allowed", true);
                editor.apply();
                ContactSuggestions.onUploadAllowed(Alaskaki.getAdsModel());
                // Passes the same dialog interface on, so the dismiss listener continues setup as
                // if the prompt had closed.
                dismissListener.onDismiss(dialogInterface);
            }
        } else {
            // Re-shows the stored dialog, which may be a different dialog from the one that was
            // clicked.
            dialog.show();
        }
    }
}
