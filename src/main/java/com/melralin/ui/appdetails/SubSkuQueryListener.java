package com.melralin.ui.appdetails;

import com.melralin.billing.IabResult;
import com.melralin.billing.Inventory;
import com.melralin.billing.InventoryListener;
import com.melralin.o.model.SubSku;

/**
 * Keeps the store's product details of one subscription option of the app.
 */
final class SubSkuQueryListener implements InventoryListener {
    final AppDetailsFragment fragment;
    final SubSku subSku;

    SubSkuQueryListener(AppDetailsFragment fragment, SubSku subSku) {
        this.fragment = fragment;
        this.subSku = subSku;
    }

    @Override
    public final void onInventoryLoaded(IabResult result, Inventory inventory, Inventory details) {
        if (result.isSuccess() && details != null && details.hasSkuDetails(subSku.sku)) {
            subSku.product = details;
        }
    }
}
