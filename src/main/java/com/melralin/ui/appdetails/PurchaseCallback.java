/*
 * Carrier billing result: a successful purchase is stored as pendingPreview and checked through
 * queryPurchase, while a failure ends the flow through onPurchaseFinished with false.
 */
package com.melralin.ui.appdetails;

import com.melralin.store.billing.CarrierBillingCallback;
import com.melralin.billing.GooglePlayPurchase;

final class PurchaseCallback implements CarrierBillingCallback
{
    final StickerDetailFragment fragment;

    PurchaseCallback(final StickerDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onPurchaseComplete(int code, boolean success, GooglePlayPurchase purchase)
    {
        if(success)
        {
            fragment.pendingPreview = purchase;
            // Uses the same flags as the Google Play path in InventoryListener: true, then false.
            StickerDetailFragment.queryPurchase(fragment, purchase, true, false);
        }
        else
        {
            StickerDetailFragment.onPurchaseFinished(fragment, false);
        }
    }
}
