package com.melralin.ads;

import com.melralin.AppLog;
import com.melralin.util.AdMobBannerWrapper;

/**
 * The class which is being called when an ad has been retrieved from the SDK.
 */
final class NativeAdLoadListener implements ImageCallback {

    /**
     * The {@link ClientAdLoader} which owns the callback from which we're invoking methods on this
     * object.
     */
    final ClientAdLoader owner;

    NativeAdLoadListener(final ClientAdLoader ownerLoader) {
        owner = ownerLoader;
    }

    /**
     * Method called by the nextAd request to notify that this action has failed
     *
     * @param adResult Value receive as result by the callback
     */
    @Override
    public final void onProgress(final int adResult) {
        // Every result received here is handled as a load error, with no message.
        owner.handleLoadError(adResult, null);
    }

    @Override
    public final void onImageReady(final AdMobBannerWrapper clientAd) {
        // If context was cleared, ignore adding the ad
        if (owner.contextRef.get() == null) {
            AppLog.logDebug("%sContext has been cleared, ignore adding %s ad content",
                    owner.logPrefix, owner.adContentType);
        } else {
            final ChatListAd record = new ChatListAd(clientAd, owner.publisherId, owner.adContentType,
                    owner.sourceName, owner.sourceIndex);
            // The wrapper's adUnitId is overwritten with the record's uniqueId.
            clientAd.adUnitId = record.uniqueId;
            // The record must be registered before handleAdLoaded looks it up by key. No images
            // are preloaded for this kind of ad.
            owner.pendingAds.put(record.compositeKey, record);
            owner.handleAdLoaded(record.compositeKey, null, null);
        }
    }
}
