package com.melralin.ads;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.telemetry.EventTracker;
import com.melralin.telemetry.MetricName;

/**
 * The listener notified when a Facebook NativeAd request by {@link ClientAdLoader} completes.
 */

final class FacebookAdListener implements com.facebook.ads.i {
    /**
     * the instance of the joined ClientAdLoader receiving the callback.
     */
    final ClientAdLoader owner;

    /**
     * The requested Facebook NativeAd.
     */
    final com.facebook.ads.s nativeAd;

    /**
     * The publisherId of the ad request.
     */
    final String publisherId;

    /**
     * Indicates whether the MediaView is enabled for the ad.
     */
    final boolean preloadMediaView;

    /**
     * The index compared with the media view threshold of the loader.
     */
    final int mediaViewIndex;

    FacebookAdListener(final ClientAdLoader ownerLoader, final String publisherId,
                       final com.facebook.ads.s ad, final boolean isPlayable, final int indexToBePlayable) {
        this.owner = ownerLoader;
        this.publisherId = publisherId;
        this.nativeAd = ad;
        this.preloadMediaView = isPlayable;
        this.mediaViewIndex = indexToBePlayable;
    }

    @Override
    public final void a(final com.facebook.ads.h error) {
        // Error 1203 marks Facebook ads as not available
        if (error.h == 1203) {
            EventTracker eventTracker = Alaskaki.getEventTracker();
            eventTracker.adFacebookNotAvailable = true;
            AppLog.logInfo("Mixpanel Updated " + MetricName.AdFacebookNotAvailable + " to " +
                    eventTracker.adFacebookNotAvailable);
        }

        // The pending Facebook ads are cleared before the loader processes the error and may
        // reset.
        owner.pendingFacebookAds.clear();

        // Notify the owner with the error
        owner.handleLoadError(error.h, error.i);
    }

    @Override
    public final void a(final com.facebook.ads.a_2 ad) {
        AppLog.logDebug("%sSuccessfully loaded facebook NativeAd with publisherId=%s",
                owner.logPrefix, publisherId);

        // A callback for a different ad than the one requested only clears the in-progress flag.
        // Nothing is stored or reported.
        if (this.nativeAd != ad) {
            owner.requestInProgress = false;
        } else {
            // k() is called before the context check, so it runs even when the ad is then dropped.
            this.nativeAd.k();

            // If context was cleared, ignore adding the NativeAd
            if (owner.contextRef.get() == null) {
                AppLog.logDebug("%sContext has been cleared, ignore adding %s ad content",
                        this.owner.logPrefix, owner.adContentType);
            } else {
                AppLog.logDebug("%sCreate clientAd with facebook NativeAd %s", owner.logPrefix,
                        this.nativeAd.e());
                final AdRecord record = new AdRecord(nativeAd, owner.publisherId, owner.adContentType,
                        owner.sourceName, owner.sourceIndex, this.preloadMediaView, this.mediaViewIndex);
                // The record must be registered before loading starts, because every later step
                // looks it up by this key.
                owner.pendingAds.put(record.compositeKey, record);
                owner.pendingFacebookAds.clear();
                // Load the cover image of the given ad
                owner.loadFacebookCoverImage(this.nativeAd, this.preloadMediaView, this
                        .mediaViewIndex, record.compositeKey);
            }
        }
    }

    @Override
    public final void a() {
    }
}
