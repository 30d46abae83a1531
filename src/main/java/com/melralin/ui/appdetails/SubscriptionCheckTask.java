/*
 * Condition that decides, once restore is done and subscriptions are loaded, whether to skip
 * straight to confirmation or to prepare a purchase. A known active subscription closes this
 * activity and opens the confirmation activity, unless gotoPurchase is set. Otherwise it waits
 * until inventoryResult is true. It then updates SKU prices once, marks the inventory as checked,
 * and starts the purchase if gotoPurchase was set. A failed price update, or a pass after the
 * inventory has already been checked, shows the inventory error and keeps the condition open.
 */
package com.melralin.ui.appdetails;

import android.content.Intent;

import com.melralin.BbmLog;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.services.ServiceUtils;
import com.melralin.ui.activities.AppSubscriptionConfirmationActivity;
import com.melralin.util.TriState;

import java.util.List;

final class SubscriptionCheckTask extends ConditionMonitor {

    final AppDetailsFragment fragment;

    SubscriptionCheckTask(AppDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected boolean checkDone() throws ObservableException {
    	// readyForPurchase stays false until the restore, appInfo and pending-list checks all
    	// pass.
    	Boolean readyForPurchase = false;

    	boolean restoreComplete = AppDetailsFragment.userDataModel.isRestoreComplete();
    	ObservableListValue subscriptions = AppDetailsFragment.userDataModel.getSubscriptions();

    	if (restoreComplete && fragment.appInfo != null && !subscriptions.isPending()) {
    		String appId = fragment.appInfo.getSku();
    		List subscriptionList = (List) subscriptions.get();
    		// A null purchaseState, meaning no matching entry, falls through to the purchase path
    		// below.
    		fragment.purchaseState = ServiceUtils.findCollectionItem(subscriptionList, appId);

            // If we don't know whether the user has the subscription then we wait for the next event.
            if (fragment.purchaseState != null && fragment.purchaseState.state == TriState.MAYBE) {
                return false;
            }

            // An active subscription goes straight to the confirmation screen unless gotoPurchase is set.
            if (fragment.purchaseState != null && fragment.purchaseState.state == TriState.YES
    				&& fragment.purchaseState.active && !fragment.gotoPurchase) {
				BbmLog.logDebug("Subscription is already active - progress to conformation");
				fragment.closeActivity();
				Intent conformIntent = new Intent(fragment.context, AppSubscriptionConfirmationActivity.class);
				conformIntent.putExtra("app_id", appId);
				conformIntent.putExtra("app_name", fragment.appInfo.name);
				conformIntent.putExtra("appUpdateAfterPurchase", true);
				conformIntent.putExtra("type", fragment.appInfo.type);
				fragment.startActivity(conformIntent);
				return true;
			} else {
            	readyForPurchase = true;
            }
    	}

		// inventoryResult is set to true by InventoryQueryListener after both successful and
		// failed queries.
		if (readyForPurchase && (Boolean) fragment.inventoryResult.get()) {
			if (!fragment.inventoryChecked && AppDetailsFragment.updateSkuPrices(fragment)) {
				AppDetailsFragment.markInventoryChecked(fragment);
				if (fragment.gotoPurchase) {
					// gotoPurchase is cleared first, and then the purchase starts once for this
					// check.
					AppDetailsFragment.clearGotoPurchase(fragment);
					fragment.startPurchase();
				}

				return true;
			} else {
				fragment.showInventoryError();
			}
		}

		return false;
    }
}
