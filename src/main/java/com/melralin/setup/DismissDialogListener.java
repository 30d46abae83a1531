package com.melralin.setup;

import android.content.DialogInterface;

import com.melralin.BbmLog;

/**
 * A listener that dismisses a dialog shown during login
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {

    // the login activity that owns the dialog
    final BbmLoginActivity loginActivity;

    /**
     * Creates the listener
     * @param _loginActivity the login activity that owns the dialog
     */
    DismissDialogListener(final BbmLoginActivity _loginActivity) {
        this.loginActivity = _loginActivity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // A null dialog is ignored.
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (final Exception e) {
                BbmLog.logError(e, "Error encountered when closing dialog in login");
            }
        }
    }
}
