/*
 * Condition that routes a Get-button press once the ads model is ready and the profile's existence
 * is known. If the subscription for the pack id is active, it is queried as a purchase; if it is
 * inactive or missing, the app details page for that id opens. Returning false leaves the
 * condition unsatisfied, and true marks it done.
 */
package com.melralin.ui.appdetails;

import com.melralin.Alaskaki;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.model.Subscription;
import com.melralin.services.ServiceUtils;
import com.melralin.billing.GooglePlayPurchase;

final class GetButtonCallback implements Condition
{
    final GetButtonClickListener parent;
    final String packId;
    final boolean updateAfterPurchase;

    GetButtonCallback(final GetButtonClickListener parent, final String packId, final boolean updateAfterPurchase)
    {
        this.parent = parent;
        this.packId = packId;
        this.updateAfterPurchase = updateAfterPurchase;
    }

    @Override
    public final boolean isSatisfied() throws ObservableException
    {
        // MAYBE means the profile's existence is not yet settled, so routing waits until it is.
        if(!Alaskaki.getAdsModel().isReady() || Alaskaki.getAdsModel().getProfile().exists == com.melralin.util.TriState.MAYBE)
        {
            return false;
        }

        final Subscription subscription = ServiceUtils.findCollectionItemById(packId);
        if(subscription != null)
        {
            if(subscription.active)
            {
                // The purchase is built from the pack's SKU, not from packId, and is tagged as
                // subscribed before the query.
                final GooglePlayPurchase purchase = new GooglePlayPurchase(parent.fragment.stickerPack.sku);
                purchase.purchaseType = "subscribed";

                StickerDetailFragment.queryPurchase(parent.fragment, purchase, true, true);
            }
            else
            {
                // The subscription exists but is not active.
                StickerDetailFragment.openAppDetails(parent.fragment, packId, updateAfterPurchase);
            }
        }
        else
        {
            // No subscription found.
            StickerDetailFragment.openAppDetails(parent.fragment, packId, updateAfterPurchase);
        }

        // Reached on all three routes, so each satisfied check has taken exactly one action.
        return true;
    }
}
