/*
 * Checks a finished purchase against the payload and SKU that GooglePlayPaymentMethod expects. It
 * forwards a pass or fail outcome to that manager's purchase listener and reports the response to
 * the event tracker. Nothing happens when no purchase listener is set.
 */
package com.melralin.billing;

import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.telemetry.Outcome;

final class PurchaseVerifier implements PurchaseListener {

	final GooglePlayPaymentMethod manager;

	PurchaseVerifier(GooglePlayPaymentMethod manager) {
		this.manager = manager;
	}

	@Override
	public final void onPurchaseFinished(IabResult result, GooglePlayPurchase purchase) {
		if (manager.purchaseListener != null) {
			// A failed result or a missing purchase is reported as a failure with the original
			// response code.
			if (!result.isSuccess() || purchase == null) {
				BbmLog.logWarning("Purchase did not succeed." + result);

				manager.purchaseListener.onPurchaseComplete(result.responseCode, false, null);
				Alaskaki.getEventTracker().setGooglePlayResponse(result.message, result.responseCode, Outcome.False);
			} else if (purchase.developerPayload == null || !purchase.developerPayload.equals(manager.developerPayload) || purchase.purchaseState != 0 || !TextUtils.equals(purchase.sku, manager.sku)) {

				// Reached on a successful result whose payload is null or differs, whose purchase
				// state is not 0, or whose SKU differs. For example, the right payload for another
				// SKU lands here, and the listener still gets the success code but false.
				BbmLog.logError("Developer payload/sku failed verification");

				manager.purchaseListener.onPurchaseComplete(result.responseCode, false, null);
				Alaskaki.getEventTracker().setGooglePlayResponse(result.message, result.responseCode, Outcome.False);
			} else {
				// Only this branch passes the purchase object on.
				manager.purchaseListener.onPurchaseComplete(result.responseCode, true, purchase);
				Alaskaki.getEventTracker().setGooglePlayResponse(result.message, result.responseCode, Outcome.True);
			}
		}
	}
}
