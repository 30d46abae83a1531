/*
 * Callback for the end of a purchase flow, given its result and the purchase, which may be null.
 */
package com.melralin.billing;

public interface PurchaseListener {
	void onPurchaseFinished(IabResult result, GooglePlayPurchase info);
}
