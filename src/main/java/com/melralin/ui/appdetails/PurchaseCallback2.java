/*
 * Handles the end of validating a purchase. It first hides the progress UI and cancels the
 * purchase timeout. A valid purchase completes the purchase flow and records a True outcome. An
 * INVALID_ALREADY_USED result is passed to the fragment's validation handler. Any other invalid
 * result re-enables the buy button, shows a billing error toast and records a Failed outcome.
 */
package com.melralin.ui.appdetails;

import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.services.ValidationCallback;
import com.melralin.billing.GooglePlayPurchase;
import com.melralin.billing.ValidationResult;
import com.melralin.telemetry.Outcome;
import com.melralin.util.CommonUtils;

final class PurchaseCallback2 implements ValidationCallback {

    final AppDetailsFragment fragment;
    final GooglePlayPurchase purchase;
    final Boolean validateOnSuccess;

    PurchaseCallback2(AppDetailsFragment fragment, GooglePlayPurchase purchase, Boolean validateOnSuccess) {
        this.fragment = fragment;
        this.purchase = purchase;
        this.validateOnSuccess = validateOnSuccess;
    }

    @Override
    public void onComplete() {
        fragment.infoContainer.setVisibility(View.GONE);
        fragment.progressBar.setVisibility(View.GONE);
        // Cancelled before branching, so the timeout cannot fire after validation has already
        // answered.
        fragment.handler.removeCallbacks(fragment.timeoutRunnable);

        boolean isPurchaseValid = purchase.isValid();
        if (isPurchaseValid) {
            AppDetailsFragment.onPurchaseCompleted(fragment, validateOnSuccess);
            Alaskaki.getEventTracker().setPurchaseSku(purchase.productId, purchase.validationResult.toString(), Outcome.True);
        } else {
            // This branch records no purchase telemetry here; the other two branches do.
            if (purchase.validationResult == ValidationResult.INVALID_ALREADY_USED) {
                AppDetailsFragment.handleValidationResult(fragment, purchase.validationResult);
            } else {
                AppDetailsFragment.resetBuyButton(fragment, true);
                CommonUtils.showToastResourceWithTitle(R.string.store_generic_billing_error, R.string.shop_subscriptions);
                Alaskaki.getEventTracker().setPurchaseSku(purchase.productId, purchase.validationResult.toString(), Outcome.Failed);
            }
        }
    }

}
