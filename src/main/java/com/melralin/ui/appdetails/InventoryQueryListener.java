/*
 * Receives the billing inventory query for one subscription sku and records the outcome on that
 * SubSku and on the fragment. On success with a non-null query inventory, that inventory is stored
 * as the product. Otherwise the title is cleared, the subscribe button is shown and failure
 * telemetry is recorded. In every case inventoryResult is then set to true, which
 * SubscriptionCheckTask waits for before it updates prices.
 */
package com.melralin.ui.appdetails;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.billing.IabResult;
import com.melralin.billing.Inventory;
import com.melralin.billing.InventoryListener;
import com.melralin.o.model.SubSku;
import com.melralin.telemetry.EventTracker;
import com.melralin.telemetry.Outcome;
import com.melralin.telemetry.SubscriptionTracker;

final class InventoryQueryListener implements InventoryListener {

    final AppDetailsFragment fragment;
    final SubSku subSku;

    InventoryQueryListener(AppDetailsFragment fragment, SubSku subSku) {
        this.fragment = fragment;
        this.subSku = subSku;
    }

    @Override
    public void onInventoryLoaded(IabResult result, Inventory localInv, Inventory queryInv) {
        // A successful result that still has a null queryInv takes the failure branch.
        if (result.isSuccess() && queryInv != null) {
            subSku.product = queryInv;
        } else {
            BbmLog.logWarning("AppDetails Error when querying inventory. " + result);
            subSku.title = null;
            AppDetailsFragment.showSubscribeButton(fragment);
            EventTracker eventTracker = Alaskaki.getEventTracker();
            Outcome outcome = Outcome.False;
            int responseCode = result.responseCode;
            SubscriptionTracker telemetry = eventTracker.getSubscriptionTracker();
            // A NullPointerException while filling the telemetry fields is logged instead of
            // thrown, so inventoryResult is still set below.
            try {
                telemetry.queryInventorySuccess = outcome.toString();
                telemetry.queryInventoryResult = responseCode;
            } catch (NullPointerException e) {
                BbmLog.logException(e);
            }
        }
        // Set on both branches, so the check task stops waiting even after a failed query.
        fragment.inventoryResult.set(Boolean.valueOf(true));
    }
}
