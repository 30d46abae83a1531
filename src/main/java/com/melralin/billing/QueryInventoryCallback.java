/*
 * Delivers one inventory query's result to the listeners batched for it and marks the controller
 * ready. It then calls queryInventory, so requests queued while this query ran go out as the next
 * batch.
 */
package com.melralin.billing;

import java.util.List;

final class QueryInventoryCallback implements InventoryListener {
    final GooglePlayPaymentMethod paymentController;
    private final List<InventoryListener> listeners;

    QueryInventoryCallback(GooglePlayPaymentMethod paymentController) {
        this.paymentController = paymentController;
        // Captures the batch now, because queryInventory clears the controller's list right after
        // building this callback.
        this.listeners = this.paymentController.listeners;
    }

    @Override
    public final void onInventoryLoaded(IabResult result, Inventory inv, Inventory purchases) {
        this.paymentController.ready = true;
        if (this.listeners != null) {
            for (InventoryListener listener : this.listeners) {
                listener.onInventoryLoaded(result, inv, purchases);
            }
        }

        this.paymentController.queryInventory();
    }
}
