/*
 * Saves the name dialog from the keyboard's Done action, with the same checks and steps as the
 * Done button's listener.
 */
package com.melralin.ui.dateofbirth;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class EnterKeyListener implements TextView.OnEditorActionListener {
    final CloudDirectoryDialog dialog;

    EnterKeyListener(CloudDirectoryDialog cloudDirectoryDialog) {
        this.dialog = cloudDirectoryDialog;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (this.dialog.areNamesFilled()) {
                String firstName = this.dialog.firstNameField.getText().toString().trim();
                String lastName = this.dialog.lastNameField.getText().toString().trim();
                this.dialog.profileStore.setOrgName(firstName, lastName);
                if (this.dialog.listener != null) {
                    this.dialog.listener.onAccepted();
                }
                this.dialog.dismiss();
            }
            // Done is consumed even when the names are incomplete, so nothing is saved and the
            // default Done handling is skipped; any other action returns false.
            return true;
        }
        return false;
    }
}
