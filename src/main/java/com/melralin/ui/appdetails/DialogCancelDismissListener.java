/*
 * Puts the owning fragment back into the BUY purchase state whenever the install-or-restore dialog
 * is cancelled, whether by its cancel button or by the back key.
 */
package com.melralin.ui.appdetails;

import android.content.DialogInterface;

final class DialogCancelDismissListener implements DialogInterface.OnCancelListener
{
    final InstallOrRestoreDialog dialog;

    DialogCancelDismissListener(final InstallOrRestoreDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialog)
    {
        // Uses the field, not the parameter, because the parameter of the same name hides it.
        this.dialog.fragment.setPurchaseState(PurchaseState.BUY);
    }
}
