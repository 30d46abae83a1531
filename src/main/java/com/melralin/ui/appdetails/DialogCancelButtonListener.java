/*
 * Cancels the install-or-restore dialog when its cancel button is pressed.
 */
package com.melralin.ui.appdetails;

import android.view.View;

final class DialogCancelButtonListener implements View.OnClickListener
{
    final InstallOrRestoreDialog dialog;

    DialogCancelButtonListener(final InstallOrRestoreDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        // Calls cancel() rather than dismiss() so that the dialog's cancel listener runs and
        // resets the purchase state to BUY.
        dialog.cancel();
    }
}
