/*
 * Billing inventory callback for AppDetailsFragment. It either stores the purchase for key and
 * requests the subscription without a flag, or resets the buy button.
 */
package com.melralin.ui.appdetails;

import com.melralin.billing.IabResult;
import com.melralin.billing.Inventory;
import com.melralin.billing.InventoryListener;

final class FeedLoadCallback
    implements InventoryListener
{
    final AppDetailsFragment owner;
    final String key;

    FeedLoadCallback(AppDetailsFragment appdetailsfragment, String s)
    {
        owner = appdetailsfragment;
        key = s;
    }

    @Override
    public final void onInventoryLoaded(IabResult iabresult, Inventory inventory, Inventory inventory1)
    {
        // Requires a successful result and SKU details for key in the second inventory. Otherwise
        // resetBuyButton runs with true.
        if (iabresult.isSuccess() && inventory1 != null && inventory1.hasSkuDetails(key))
        {
            // pendingProduct is set before requestSubscription reads it back from owner.
            owner.pendingProduct = inventory1.getPurchase(key);
            AppDetailsFragment.requestSubscription(owner, owner.pendingProduct, false);
        } else
        {
            AppDetailsFragment.resetBuyButton(owner, true);
        }
        // lastAppId is cleared on both the success and the failure path.
        owner.lastAppId = null;
    }
}
