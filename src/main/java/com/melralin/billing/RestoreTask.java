/*
 * Waits for the owned sticker pack list, then sends purchases for validation and reports the
 * outcome to RestoreFinishedCallback. It sends each purchased SKU whose pack is not yet owned,
 * together with every purchase in the second inventory.
 */
package com.melralin.billing;

import android.text.TextUtils;

import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.model.OwnedStickerPack;
import com.melralin.services.PaymentController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

final class RestoreTask extends ConditionMonitor {
    final RestoreCallback parentCallback;
    final List skus;
    final Inventory ownedInventory;
    final Inventory availableInventory;
    final IabResult failure;

    /**
     * Returns false while the sticker list is still pending; once the list is available it does
     * the work and returns true.
     */
    @Override
    protected final boolean checkDone() throws ObservableException {
        ObservableListValue stickers = GooglePlayPaymentMethod.appServices.getChatEvents();
        if (stickers.isPending()) {
            return false;
        } else {
            List stickSKU = (List) stickers.get2();
            // Holds the externalId of each owned pack, to compare against the pack names extracted
            // from SKUs.
            HashSet packs = new HashSet(stickSKU.size());
            for (OwnedStickerPack ownedPack : (List<OwnedStickerPack>) stickSKU) {
                packs.add(ownedPack.externalId);
            }

            ArrayList toRevalidate = new ArrayList();
            for (String sku : (List<String>) this.skus) {
                String pack = PaymentController.extractPackName(sku);
                // A SKU is sent only if it yields a non-empty pack name, that pack is not owned
                // yet, the owned inventory holds its purchase and the purchase state is 0.
                if (!TextUtils.isEmpty(pack) && !packs.contains(pack) && this.ownedInventory.hasPurchase(sku)) {
                    GooglePlayPurchase purchase = this.ownedInventory.getPurchase(sku);
                    if (purchase.purchaseState == 0) {
                        toRevalidate.add(purchase);
                    }
                }
            }

            toRevalidate.addAll(new ArrayList(this.availableInventory.purchaseMap.values()));
            PaymentController.validatePurchases(toRevalidate, false, new RestoreFinishedCallback(this, toRevalidate));
            // Clearing currentRestore means the next restore has no finished task to stop.
            GooglePlayPaymentMethod.currentRestore = null;
            // PaymentController.dispose runs only when connect has set restoreRequested and this
            // restore was started with a listener.
            if (GooglePlayPaymentMethod.restoreRequested) {
                if (this.parentCallback.restoreListener != null) {
                    PaymentController.dispose();
                }
            }

            return true;
        }
    }

    RestoreTask(RestoreCallback parentCallback, List skus, Inventory ownedInventory, Inventory availableInventory, IabResult failure) {
        super();
        this.parentCallback = parentCallback;
        this.skus = skus;
        this.ownedInventory = ownedInventory;
        this.availableInventory = availableInventory;
        this.failure = failure;
    }

}
