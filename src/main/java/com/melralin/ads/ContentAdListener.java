package com.melralin.ads;

import android.net.Uri;

import com.melralin.AppLog;

/**
 * The callback of {@link ClientAdLoader} for when AdMob sends a NativeContentAd whose
 * images are then loaded in the background.
 *
 * @see AppInstallAdListener
 */
final class ContentAdListener implements com.google.android.gms.ads.formats.i {
    /**
     * the instance of the joined ClientAdLoader.
     */
    final ClientAdLoader owner;

    /**
     * Constructor receiving a call back to notify the event.
     */
    ContentAdListener(final ClientAdLoader clientAdLoader) {
        super();
        owner = clientAdLoader;
    }

    /**
     * Handle NativeContentAd events.
     *
     * @param contentAd the instance of the content ad.
     */
    @Override
    public final void a(final com.google.android.gms.ads.formats.h contentAd) {
        AppLog.logDebug("%sReceived NativeContentAd %s", owner.logPrefix,
                contentAd.b());

        // If context was cleared, ignore adding the NativeContentAd
        if (owner.contextRef.get() == null) {
            AppLog.logDebug("%sContext has been cleared, ignore adding %s ad content",
                    owner.logPrefix, owner.adContentType);
        } else {
            final ChatListAd record = new ChatListAd(contentAd, owner.publisherId, owner.adContentType,
                    owner.sourceName,
                    owner.sourceIndex);
            // The ad must be registered before handleAdLoaded or any image callback, because those
            // look it up by key and ignore unknown keys.
            owner.pendingAds.put(record.compositeKey, record);
            owner.loadState = LoadState.ADS_IN_FLIGHT;
            // With preloading off, or no fetcher, the ad is stored right away with no images.
            if (!owner.preloadImages) {
                AppLog.logDebug("%sPreload images is not enabled. Not going to pre-load clientAd images",
                        owner.logPrefix);
                owner.handleAdLoaded(record.compositeKey, null, null);
            } else if (owner.imageLoaderRef.get() == null) {
                AppLog.logDebug("%sThe image worker is not set or the user left context."
                        + " Not going to pre-load clientAd images.", owner.logPrefix);
                owner.handleAdLoaded(record.compositeKey, null, null);
            } else {
                final com.google.android.gms.ads.formats.b_2 image = contentAd.e();
                // A missing icon image gives a null URI, which loadAvatarImage treats as having no
                // icon.
                final Uri iconUri = image != null ? image.b() : null;
                // Load the cover image, then the icon image
                owner.loadCoverImage(contentAd.c(), iconUri, record.compositeKey);
            }
        }
    }
}
