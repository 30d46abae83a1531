/*
 * Receives the billing result of a purchase attempt. Result code 7 repeats the sku lookup using
 * lastAppId. An unblocked result stores the product, even when it is null, as pendingProduct and
 * requests the subscription. Anything else resets the buy button. Every call then flushes purchase
 * telemetry: True when unblocked and Failed otherwise.
 */
package com.melralin.ui.appdetails;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.store.billing.CarrierBillingCallback;
import com.melralin.billing.GooglePlayPurchase;
import com.melralin.telemetry.Outcome;

final class PurchaseResponseListener implements CarrierBillingCallback {

    final AppDetailsFragment fragment;

    PurchaseResponseListener(AppDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPurchaseComplete(int resultCode, boolean unblock, GooglePlayPurchase product) {
    	BbmLog.logDebug("GOT RESPONSE FROM THE PURCHASE ATTEMPT");
        // 7: item already owned
        if (resultCode == 7) {
        	AppDetailsFragment.lookupSku(fragment, fragment.lastAppId);
        } else if (unblock) {
        	// When unblocked, a null product is still stored and passed to requestSubscription.
        	if (product == null) {
				BbmLog.logDebug("PURCHASE IS NULL");
			} else {
				BbmLog.logDebug("HERE IS THE PURCHASE calling validate %s", product);
			}

        	// SubscribeClickListener2 reads this value later when the user taps Subscribe.
        	fragment.pendingProduct = product;
        	AppDetailsFragment.requestSubscription(fragment, product, true);

        } else {
            AppDetailsFragment.resetBuyButton(fragment, false);
        }

		// A code-7 result with unblock false is flushed as Failed, even though the sku lookup ran.
		Outcome outcome = (unblock) ? Outcome.True : Outcome.Failed;

        Alaskaki.getEventTracker().flushSubscriptionPurchase(outcome);
    }
}
