/*
 * Handles the name dialog's Done button: when the names are filled it saves the trimmed first and
 * last names, notifies the listener and dismisses.
 */
package com.melralin.ui.dateofbirth;

import android.content.DialogInterface;

final class SaveClickListener implements DialogInterface.OnClickListener {
    final CloudDirectoryDialog dialog;
    SaveClickListener(CloudDirectoryDialog cloudDirectoryDialog) {
        this.dialog = cloudDirectoryDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The Done button is normally disabled while this check fails; if the method runs anyway,
        // nothing is saved.
        if (this.dialog.areNamesFilled()) {
            String firstName = this.dialog.firstNameField.getText().toString().trim();
            String lastName = this.dialog.lastNameField.getText().toString().trim();
            this.dialog.profileStore.setOrgName(firstName, lastName);
            if (this.dialog.listener != null) {
                this.dialog.listener.onAccepted();
            }
            this.dialog.dismiss();
        }
    }
}
