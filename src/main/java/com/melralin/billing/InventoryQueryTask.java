/*
 * Runs an inventory query. It loads in-app purchases first, then subscriptions when the helper
 * supports them, and marks each subscription purchase as a subscription. It then posts the outcome
 * through the Handler. A billing error becomes the reported result, while any other exception is
 * only logged and ends the run without flagEndAsync or a callback.
 */
package com.melralin.billing;

import android.os.Handler;

import com.melralin.BbmLog;

import java.util.Iterator;
import java.util.List;

final class InventoryQueryTask implements Runnable {

	final boolean verify;
	final List skus;
	final InventoryListener listener;
	final BillingHelper helper;
	final Handler handler;

	InventoryQueryTask(BillingHelper helper, List skus, InventoryListener listener, Handler handler) {
		this.helper = helper;
		// Every query made by this task passes true for verify.
		this.verify = true;
		this.skus = skus;
		this.listener = listener;
		this.handler = handler;
	}

	@Override
	public final void run() {
		IabResult result = new IabResult(0, "Inventory refresh successful.");

		Inventory inventory = null, subscriptionsInventory = null;
		try {
			inventory = this.helper.queryInventory(verify, skus, "inapp");
			if (this.helper.subscriptionsSupported) {
				subscriptionsInventory = this.helper.queryInventory(verify, skus, "subs");
				Iterator<GooglePlayPurchase> iterator = subscriptionsInventory.purchaseMap.values().iterator();
				while (iterator.hasNext()) {
					iterator.next().isSubscription = true;
				}
			}
		} catch (IabException e) {
			// The IabException replaces the success result; inventory may then still be null.
			result = e.result;
		} catch (Exception e) {
			BbmLog.logError("Error query Inventory: " + e);
			return;
		}

		// Reached only when no unexpected exception occurred. Posting is skipped after dispose or
		// when no listener was given.
		this.helper.flagEndAsync();
		if (!this.helper.disposed && listener != null) {
			handler.post(new InventoryCallbackRunnable(this, result, inventory, subscriptionsInventory));
		}
	}
}
