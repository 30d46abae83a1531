package com.melralin.ui.appdetails;

import com.melralin.billing.IabResult;
import com.melralin.billing.Inventory;
import com.melralin.billing.InventoryListener;

/**
 * The store's details of a sticker pack's product: its price goes on the buy button, and a
 * product the store does not know makes the pack unavailable.
 */
final class ProductDetailsCallback implements InventoryListener {
    final StickerDetailFragment fragment;
    final String sku;

    ProductDetailsCallback(StickerDetailFragment fragment, String sku) {
        this.fragment = fragment;
        this.sku = sku;
    }

    @Override
    public final void onInventoryLoaded(IabResult result, Inventory inventory, Inventory details) {
        if (result.isSuccess() && details != null && details.hasSkuDetails(sku)) {
            fragment.buyButton.setText(details.getSkuDetails(sku).price);
            fragment.setPurchaseState(PurchaseState.PRICED);
        } else {
            fragment.setPurchaseState(PurchaseState.UNAVAILABLE);
        }
    }
}
