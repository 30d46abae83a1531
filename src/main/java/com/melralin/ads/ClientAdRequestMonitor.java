/*
 * Runs as the condition check of a BaseClientAdLoader's monitor and turns the queued PendingAd
 * into a provider request. It drops the request when the mediator still holds unpositioned ads or
 * ads are disabled. It falls back through handleFailure when the adsEnabled setting is undecided
 * or no publisherId is configured, and otherwise calls the loader's requestAd.
 */
package com.melralin.ads;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.util.AttachmentItem;
import com.melralin.util.TriState;

final class ClientAdRequestMonitor extends ConditionMonitor {

    final BaseClientAdLoader loader;

    ClientAdRequestMonitor(final BaseClientAdLoader baseClientAdLoader) {
        super();
        loader = baseClientAdLoader;
    }

    @Override
    protected final boolean checkDone() throws ObservableException {
        AppLog.logDebug("%sClientAdRequestMonitor running for ClientAd with adProviderType=%s", loader.adManager.logTag, loader.providerType);

        // Ads still waiting for a position make a new request unnecessary, so the queue is dropped
        // without any failure report.
        if (loader.adManager.unpositionedAds.size() > 0) {
            AppLog.logDebug("%sThe size of un-positioned ClientAd list is %d; ignore requesting ClientAd with adProviderType=%s", loader.adManager.logTag, loader.adManager.unpositionedAds.size(), loader.providerType);
            loader.pendingAds.clear();
            return true;
        }

        if (!loader.pendingAds.isEmpty()) {
            final PendingAd pendingAd = loader.pendingAds.get(0);
            // A null head entry has no parameters to act on, so the queue is cleared.
            if (pendingAd == null) {
                AppLog.logError("%sRequest parameters should not be null", loader.adManager.logTag);
                loader.pendingAds.clear();
                return true;
            }

            final AttachmentItem adsEnabled = ((AdRepository)Alaskaki.getConversationModel()).getGlobal("adsEnabled");
            // An undecided setting is not waited for: it is treated as a failure at once, and the
            // queue is left untouched.
            if (adsEnabled.state == TriState.MAYBE) {
                loader.handleFailure(pendingAd.adUnitId, pendingAd.orderIndex, pendingAd.batchSize, pendingAd.prefetch);
                return true;
            }

            // A missing "value" counts as disabled.
            if (!adsEnabled.json.optBoolean("value", false)) {
                AppLog.logDebug("%sAds are disabled; ignore requesting ClientAd with adProvider type=%s", loader.adManager.logTag, loader.providerType);
                loader.pendingAds.clear();
                return true;
            }

            // The publisherId comes from the loader's config, not from the queued entry; a null
            // config and an empty id both lead to handleFailure.
            if (loader.config == null) {
                AppLog.logError("%sInvalid publisherId; failed requesting a ClientAd with adProvider type=%s", loader.adManager.logTag, loader.providerType);
                loader.handleFailure(pendingAd.adUnitId, pendingAd.orderIndex, pendingAd.batchSize, pendingAd.prefetch);
            } else {
                final String publisherId = loader.config.optString("publisherId", "");
                if (publisherId.isEmpty()) {
                    AppLog.logError("%sInvalid publisherId; failed requesting a ClientAd with adProvider type=%s", loader.adManager.logTag, loader.providerType);
                    loader.handleFailure(pendingAd.adUnitId, pendingAd.orderIndex, pendingAd.batchSize, pendingAd.prefetch);
                } else {
                    loader.requestAd(publisherId, pendingAd.adUnitId, pendingAd.orderIndex, pendingAd.batchSize, pendingAd.prefetch);
                }
            }
        }

        // An empty queue also returns true.
        return true;
    }
}
