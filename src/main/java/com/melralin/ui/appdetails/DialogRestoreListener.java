/*
 * Restore button handler: closes the dialog, arms a 30-second loading timeout on the fragment's
 * handler, resumes the payment controller and marks the fragment RESTORING.
 */
package com.melralin.ui.appdetails;

import android.view.View;

import com.melralin.services.PaymentController;

final class DialogRestoreListener implements View.OnClickListener
{
    final InstallOrRestoreDialog dialog;

    DialogRestoreListener(final InstallOrRestoreDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
        // The timeout is posted before the restore starts; callbacks such as InventoryListener and
        // PurchaseVerifyCallback remove this same runnable when they finish.
        dialog.fragment.handler.postDelayed(dialog.fragment.loadingTimeoutRunnable, 30000L);
        dialog.fragment.getActivity();
        PaymentController.resume();
        dialog.fragment.setPurchaseState(PurchaseState.RESTORING);
    }
}
