/*
 * Handles the date-of-birth dialog's button clicks: submit shows progress and sends the date,
 * while any other button dismisses the dialog, or for a mandatory dialog may close the app.
 */
package com.melralin.ui.dateofbirth;

import android.view.View;

import com.melralin.BbmLog;

final class ButtonClickListener2 implements View.OnClickListener {
    final DateOfBirthDialog dialog;

    ButtonClickListener2(DateOfBirthDialog dialog2) {
        this.dialog = dialog2;
    }

    @Override
    public final void onClick(View view) {
        if (view == this.dialog.submitButton) {
            this.dialog.showProgress(true);
            this.dialog.submitDateOfBirth();
        } else if (this.dialog.mandatory) {
            if (this.dialog.closable) {
                this.dialog.dismiss();
                BbmLog.logInfo("DateOfBirthDialog: App will shut down for underage user.");
                this.dialog.activity.finish();
            }
            this.dialog.showProgress(false);
        } else {
            this.dialog.dismiss();
        }
    }
}
