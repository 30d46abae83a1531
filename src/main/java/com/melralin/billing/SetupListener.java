/*
 * Receives the billing setup outcome. On success it marks the controller ready with state YES and
 * sends any queued inventory batch. On failure it sets state NO, passes the failure result to
 * every queued listener and drops the batch.
 */
package com.melralin.billing;

import com.melralin.BbmLog;
import com.melralin.util.TriState;

final class SetupListener implements IabResultListener {
    final GooglePlayPaymentMethod paymentController;

    SetupListener(GooglePlayPaymentMethod paymentController) {
        this.paymentController = paymentController;
    }

    @Override
    public final void onResult(IabResult result) {
        if (result.isSuccess()) {
            this.paymentController.ready = true;
            this.paymentController.setupState = TriState.YES;
            this.paymentController.queryInventory();
        } else {
            BbmLog.logError("GooglePlayMethod.startUpIabHelper()", "PaymentController failed to start IAB. " + result);
            this.paymentController.setupState = TriState.NO;
            // When setup fails synchronously inside the constructor, no batch exists yet, so
            // listeners is null.
            if (this.paymentController.listeners != null) {
                for (InventoryListener listener : this.paymentController.listeners) {
                    listener.onInventoryLoaded(result, null, null);
                }
            }

            this.paymentController.pendingSkus = null;
            this.paymentController.listeners = null;
        }

    }
}
