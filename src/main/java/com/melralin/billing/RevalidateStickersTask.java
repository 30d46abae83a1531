/*
 * Condition check that revalidates purchased sticker packs. It waits until no restore is running
 * and the authenticated-pack list has loaded. It then sends for validation each purchased, state-0
 * pack SKU whose pack is not yet authenticated. Returning true marks the condition met, and
 * RevalidateCallback2 finishes the work afterwards. The revalidateStickers setting decides both
 * whether the check runs and whether the outcome is persisted.
 */
package com.melralin.billing;

import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.model.OwnedStickerPack;
import com.melralin.model.RestoreStatus;
import com.melralin.services.PaymentController;
import com.melralin.util.AttachmentItem;
import com.melralin.util.TriState;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

final class RevalidateStickersTask extends ConditionMonitor {

	final List skus;
	final RevalidateCallback callback;
	final Inventory inventory;

	RevalidateStickersTask(RevalidateCallback callback, List skus, Inventory inventory) {
		this.callback = callback;
		this.skus = skus;
		this.inventory = inventory;
	}

	@Override
	protected final boolean checkDone() throws ObservableException {
		boolean result = false;

		RestoreStatus restoreStatus = Alaskaki.getAdsModel().getRestoreStatus();

		AttachmentItem revalidate = Alaskaki.getAdsModel().getSetting("revalidateStickers");

		// While the setting is not in the YES state, the check returns false and does nothing.
		if (revalidate.state != TriState.YES) {
			return false;
		}

		// The setting's stored value becomes the persist flag passed to RevalidateCallback2.
		boolean persistResult = revalidate.json.optBoolean("value", false);

		ObservableListValue authenticatedPacksObservable = GooglePlayPaymentMethod.appServices.getAuthenticatedPacks();

		// While a restore is running or the pack list is still pending, the method falls through
		// and returns false.
		if (restoreStatus == RestoreStatus.NONE && (!authenticatedPacksObservable.isPending())) {
			final List currentAuthenticatedPacks = (List) authenticatedPacksObservable.get2();

			// A set of external IDs lets each SKU below be checked with a quick lookup.
			final HashSet authenticatedPackIds = new HashSet(currentAuthenticatedPacks.size());
			for (Object pack : currentAuthenticatedPacks) {
				OwnedStickerPack osp = (OwnedStickerPack) pack;
				authenticatedPackIds.add(osp.externalId);
			}

			final ArrayList validationList = new ArrayList();

			for (Object sku : skus) {
				String packName = PaymentController.extractPackName((String) sku);
				// SKUs with no extractable pack name are skipped.
				if (TextUtils.isEmpty(packName)) {
					continue;
				}

				// Only packs missing from the authenticated set that have a state-0 purchase in
				// the inventory are queued. For example, a purchased pack that is already
				// authenticated is skipped.
				if (!authenticatedPackIds.contains(packName) && inventory.hasPurchase((String) sku)) {
					GooglePlayPurchase purchase = inventory.getPurchase((String) sku);
					if (purchase.purchaseState == 0) {
						validationList.add(purchase);
					}
				}
			}

			// Called even when the list is empty, so the callback still clears the restore flag.
			PaymentController.validatePurchases(validationList, false, new RevalidateCallback2(this, validationList, persistResult));

			// Clears the current restore. The controller is disposed only if a restore was
			// requested and a restore listener exists.
			GooglePlayPaymentMethod.currentRestore = null;
			if (GooglePlayPaymentMethod.restoreRequested && callback.restoreListener != null) {
				PaymentController.dispose();
			}

			result = true;
		}

		return result;
	}
}
