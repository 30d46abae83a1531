/*
 * Store inventory callback for one pack id that sets the fragment's purchase state. An owned
 * purchase is kept in pendingPreview, and a SKU with details puts its price on the buy button. A
 * SKU not found in the store, or a failed query, makes the pack UNAVAILABLE.
 */
package com.melralin.ui.appdetails;

import com.melralin.AppLog;
import com.melralin.billing.IabResult;
import com.melralin.billing.Inventory;
import com.melralin.billing.InventoryListener;

final class InventoryQueryCallback implements InventoryListener
{
    final StickerDetailFragment fragment;
    final String packId;

    InventoryQueryCallback(final StickerDetailFragment fragment, final String packId)
    {
        this.fragment = fragment;
        this.packId = packId;
    }

    @Override
    public final void onInventoryLoaded(IabResult result, Inventory inventory, Inventory inventory1 /* unused */)
    {
        if(result.isSuccess() && inventory != null)
        {
            if(inventory.hasPurchase(packId))
            {
                fragment.pendingPreview = inventory.getPurchase(packId);

                // A purchase with purchaseTime 0, found while the state is still QUERYING_STORE,
                // is returned to BUY; otherwise the state is left unchanged.
                if(fragment.pendingPreview.purchaseTime == 0 && fragment.purchaseState == PurchaseState.QUERYING_STORE)
                {
                    // Return to the buy state
                    fragment.setPurchaseState(PurchaseState.BUY);
                }
            }
            else if(inventory.hasSkuDetails(packId))
            {
                // The price string is also kept on the fragment, because the direct Google Play
                // purchase in InventoryListener passes fragment.price along.
                fragment.price = inventory.getSkuDetails(packId).price;

                fragment.buyButton.setText(fragment.price);
                fragment.setPurchaseState(PurchaseState.PRICED);
            }
            else
            {
                AppLog.logDebug("StickerDetails SKU not found in store");
                fragment.setPurchaseState(PurchaseState.UNAVAILABLE);
            }
        }
        else
        {
            // A successful result that comes with a null inventory also ends up here.
            AppLog.logWarning("StickerDetails Error when querying inventory. " + result);
            fragment.setPurchaseState(PurchaseState.UNAVAILABLE);
        }
    }
}
