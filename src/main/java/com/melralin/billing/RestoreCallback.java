/*
 * Handles the inventory result for a restore. On a failed query, or when no purchased SKUs come
 * back, it ends the restore and schedules dismissal of the restoring notice. Otherwise it stops
 * any restore monitor still running and starts a RestoreTask with the purchased SKUs and both
 * inventories.
 */
package com.melralin.billing;

import com.melralin.services.PaymentController;

import java.util.List;

final class RestoreCallback implements InventoryListener {
    final GooglePlayPaymentMethod paymentController;
    final long startTime;
    final PaymentController restoreListener;

    RestoreCallback(GooglePlayPaymentMethod paymentController, long startTime, PaymentController restoreListener) {
        this.paymentController = paymentController;
        this.startTime = startTime;
        this.restoreListener = restoreListener;
    }

    @Override
    public final void onInventoryLoaded(IabResult result, Inventory owned, Inventory availableInventory) {
        // owned is only read when the query did not fail, because a failed result can arrive with
        // null inventories.
        List<String> purchasedSkus = result.isFailure() ? null : owned.getPurchasedSkus();
        if (purchasedSkus == null) {
            GooglePlayPaymentMethod.resetDelayed(this.paymentController, this.startTime);
            GooglePlayPaymentMethod.restoreInProgress = false;
        } else {
            if (GooglePlayPaymentMethod.currentRestore != null) {
                GooglePlayPaymentMethod.currentRestore.stop();
            }

            GooglePlayPaymentMethod.currentRestore = new RestoreTask(this, purchasedSkus, owned, availableInventory, result);
            GooglePlayPaymentMethod.currentRestore.start();
        }
    }
}
