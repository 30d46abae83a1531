/*
 * Called when the purchase dialog is cancelled, for example with the back key. It resets the buy
 * button with false and records a BackAction for the current sku.
 */
package com.melralin.ui.appdetails;

import android.content.DialogInterface;

import com.melralin.Alaskaki;
import com.melralin.telemetry.PaymentDialogAction;

final class PurchaseCancelListener implements DialogInterface.OnCancelListener {

    final AppDetailsFragment fragment;

    PurchaseCancelListener(AppDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        AppDetailsFragment.resetBuyButton(fragment, false);
        // fragment.appInfo must be set here, because the sku is read from it.
        Alaskaki.getEventTracker().setPurchaseAction(fragment.appInfo.getSku(), PaymentDialogAction.BackAction);
    }
}
