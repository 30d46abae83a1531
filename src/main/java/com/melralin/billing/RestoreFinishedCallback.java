/*
 * Runs when validation of restored purchases completes. It tallies valid and invalid purchases by
 * type, reports the tallies as one analytics event, ends the restore, schedules dismissal of the
 * restoring notice and shows an error toast if any purchase failed validation.
 */
package com.melralin.billing;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.services.ValidationCallback;
import com.melralin.telemetry.AnalyticsEvent;
import com.melralin.telemetry.EventTracker;
import com.melralin.telemetry.RestoreMetric;
import com.melralin.util.CommonUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

final class RestoreFinishedCallback implements ValidationCallback {
    final RestoreTask task;
    final ArrayList purchases;

    RestoreFinishedCallback(RestoreTask task, ArrayList purchases) {
        this.task = task;
        this.purchases = purchases;
    }

    @Override
    public final void onComplete() {
        boolean isValid = true;
        Iterator purchaseIterator = this.purchases.iterator();
        // Failures are split by purchaseType: "inapp" counts as a sticker, and any other type
        // counts as a subscription.
        int totalStickerRestored = 0;
        int totalStickerFailed = 0;
        int totalSubRestored = 0;
        int totalSubFailed = 0;

        while (purchaseIterator.hasNext()) {
            GooglePlayPurchase purchase = (GooglePlayPurchase) purchaseIterator.next();
            if (!purchase.isValid()) {
                isValid = false;
                if ("inapp".equals(purchase.purchaseType)) {
                    ++totalStickerFailed;
                } else {
                    ++totalSubFailed;
                }
            } else {
                // totalStickerRestored counts every valid purchase, subscriptions included; the
                // sticker-only success figure is derived below by subtracting totalSubRestored.
                ++totalStickerRestored;
                if (!"inapp".equals(purchase.purchaseType)) {
                    ++totalSubRestored;
                }
            }
        }

        EventTracker mTracker = Alaskaki.getEventTracker();
        // This is the response code of the inventory query that started the restore, and this path
        // runs only when that query did not fail.
        int errorCode = this.task.failure.responseCode;
        int totalPurchaseCount = this.purchases.size();

        try {
            JSONObject properties = new JSONObject();
            properties.put(RestoreMetric.RestoreLastFailureCode.toString(), errorCode);
            properties.put(RestoreMetric.RestoreTotalNumber.toString(), totalPurchaseCount);
            properties.put(RestoreMetric.RestoreSuccessNumber.toString(), totalStickerRestored);
            properties.put(RestoreMetric.RestoreStickerFailureNumber.toString(), totalStickerFailed);
            // Example: a valid inapp, a valid subscription and an invalid inapp give restored 2
            // and subscriptions restored 1, so sticker success is 1, sticker failures 1 and total
            // failures 3 - 2 = 1.
            properties.put(RestoreMetric.RestoreStickerSuccessNumber.toString(), totalStickerRestored - totalSubRestored);
            properties.put(RestoreMetric.RestoreSubFailureNumber.toString(), totalSubFailed);
            properties.put(RestoreMetric.RestoreSubSuccessNumber.toString(), totalSubRestored);
            properties.put(RestoreMetric.RestoreFailureNumber.toString(), totalPurchaseCount - totalStickerRestored);
            // No event is sent when nothing was validated.
            if (totalPurchaseCount > 0) {
                mTracker.trackEvent(AnalyticsEvent.StorePurchaseRestoreEvent, properties);
            }
        } catch (Exception e) {
            BbmLog.logError(e);
        }

        // The flag is cleared before the delayed dismissal, so a new restore can begin at once.
        GooglePlayPaymentMethod.restoreInProgress = false;
        GooglePlayPaymentMethod.resetDelayed(this.task.parentCallback.paymentController, this.task.parentCallback.startTime);
        if (!isValid) {
            CommonUtils.showToastResourceWithTitle(R.string.restoring_your_purchases_error, R.string.store_title);
        }

    }
}
