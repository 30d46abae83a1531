/*
 * Finishes a sticker revalidation once validatePurchases completes. It always clears the restore
 * flag. When asked to persist, it turns the revalidateStickers setting off, unless some purchase
 * could not be verified yet.
 */
package com.melralin.billing;

import com.melralin.Alaskaki;
import com.melralin.services.ValidationCallback;

import java.util.ArrayList;

final class RevalidateCallback2 implements ValidationCallback {

	final RevalidateStickersTask task;
	final ArrayList purchases;
	final boolean persist;

	RevalidateCallback2(RevalidateStickersTask task, ArrayList purchases, boolean persist) {
		this.task = task;
		this.purchases = purchases;
		this.persist = persist;
	}

	@Override
	public final void onComplete() {
		boolean confirmationRequired = false;
		// A single CURRENTLY_UNVERIFIABLE purchase is enough to leave the setting unchanged.
		for (Object obj : purchases) {
			GooglePlayPurchase purchase = (GooglePlayPurchase) obj;
			if (purchase.validationResult == ValidationResult.CURRENTLY_UNVERIFIABLE) {
				confirmationRequired = true;
			}
		}

		// Cleared whatever the outcome, including for an empty purchase list.
		GooglePlayPaymentMethod.restoreInProgress = false;
		if (persist && !confirmationRequired) {
			Alaskaki.getAdsModel().putSetting("revalidateStickers", false);
		}
	}
}
