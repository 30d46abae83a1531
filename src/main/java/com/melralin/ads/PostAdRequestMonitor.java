/*
 * Runs as the condition check of a PostAdLoader's monitor and sends the queued server-waterfall
 * request once the adsEnabled, scrollEnabled and scrollBatchSize settings are all decided.
 * Disabled ads empty the queue. Otherwise the head request is sent as a prefetch, as a scroll
 * batch of the configured size, or as a plain request, each tagged with the loader's cookie.
 */
package com.melralin.ads;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.util.AttachmentItem;
import com.melralin.util.TriState;

final class PostAdRequestMonitor extends ConditionMonitor {

    final PostAdLoader postAd;

    PostAdRequestMonitor(final PostAdLoader loader) {
        super();
        postAd = loader;
    }

    @Override
    protected final boolean checkDone() throws ObservableException {
        final AttachmentItem adsEnabled = ((AdRepository)Alaskaki.getConversationModel()).getGlobal("adsEnabled");
        final AttachmentItem scrollEnabled = ((AdRepository)Alaskaki.getConversationModel()).getGlobal("scrollEnabled");
        final AttachmentItem scrollBatchSize = ((AdRepository)Alaskaki.getConversationModel()).getGlobal("scrollBatchSize");

        // While any of the three settings is undecided it returns false and leaves the queue
        // intact, so the request is not lost.
        if (adsEnabled.state == TriState.MAYBE || scrollEnabled.state == TriState.MAYBE || scrollBatchSize.state == TriState.MAYBE) {
            return false;
        }

        // A missing "value" counts as false for both flags.
        final boolean useOverride = scrollEnabled.json.optBoolean("value", false);
        final boolean adsEnabledValue = adsEnabled.json.optBoolean("value", false);

        if (!adsEnabledValue) {
            postAd.pendingAds.clear();

        } else if (postAd.pendingAds.isEmpty()) {
            AppLog.logDebug("%sNo request on queue", postAd.adManager.logTag);

        } else {
            final PendingAd adRequest = postAd.pendingAds.get(0);

            if (adRequest == null) {
                AppLog.logError("%sFailed to request PostAds. The AdRequest should not be null.", postAd.adManager.logTag);
                postAd.pendingAds.clear();
            } else if (adRequest.prefetch) {
               AdUtils.sendAdsRequest(true, 0, postAd.cookie, adRequest.adUnitId, adRequest.orderIndex, postAd.adManager.contextRef.get(), postAd.adManager.callbackRef.get());
            } else if (useOverride) {
                // A missing batch size becomes 0.
                final int batchSize = scrollBatchSize.json.optInt("value", 0);
                AdUtils.requestAdsWithBatch(batchSize, postAd.cookie, adRequest.adUnitId, adRequest.orderIndex, postAd.adManager.contextRef.get(), postAd.adManager.callbackRef.get());
            } else {
                AdUtils.requestAds(postAd.cookie, adRequest.adUnitId, adRequest.orderIndex, postAd.adManager.contextRef.get(), postAd.adManager.callbackRef.get());
            }
        }

        // Every decided case returns true, including an empty queue.
        return true;
    }
}
