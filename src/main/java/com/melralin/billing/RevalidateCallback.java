/*
 * Handles the inventory result for a revalidation. On a failed query, or when no purchased SKUs
 * come back, it only clears restoreInProgress and shows nothing. Otherwise it stops any running
 * restore monitor and starts a RevalidateStickersTask with the purchased SKUs.
 */
package com.melralin.billing;

import com.melralin.services.PaymentController;

import java.util.List;

final class RevalidateCallback implements InventoryListener {
    final GooglePlayPaymentMethod paymentController;
    final PaymentController restoreListener;

    RevalidateCallback(GooglePlayPaymentMethod paymentController, PaymentController restoreListener) {
        this.paymentController = paymentController;
        this.restoreListener = restoreListener;
    }

    @Override
    public final void onInventoryLoaded(IabResult result, Inventory owned, Inventory availableInventory) {
        List<String> purchasedSkus = result.isFailure() ? null : owned.getPurchasedSkus();
        if (purchasedSkus == null) {
            GooglePlayPaymentMethod.restoreInProgress = false;
        } else {
            if (GooglePlayPaymentMethod.currentRestore != null) {
                GooglePlayPaymentMethod.currentRestore.stop();
            }

            GooglePlayPaymentMethod.currentRestore = new RevalidateStickersTask(this, purchasedSkus, owned);
            GooglePlayPaymentMethod.currentRestore.start();
        }
    }
}
