package com.melralin.ads;

import com.melralin.BbmLog;
import com.facebook.ads.s;

/**
 * Relays the outcome of a cover image load to the owning ClientAdLoader, carrying the native ad
 * and ad id so the owner can continue with that ad or report its error.
 */
final class CoverImageCallback
    implements ImageLoadListener
{

    final ClientAdLoader owner;
    final s nativeAd;
    final String adId;

    CoverImageCallback(ClientAdLoader ads_cover_manager, s facebook_nativead, String id)
    {
        super();
        owner = ads_cover_manager;
        nativeAd = facebook_nativead;
        adId = id;
    }

    @Override
    public final void onImageFailed(String imageUri, AdErrorType aderrortype, int responseCode)
    {
        BbmLog.logDebug("%sFailed to load Facebook NativeAd cover image with %s, error type %s, responseCode=%d", new Object[] {
            owner.logPrefix, imageUri, aderrortype.toString(), Integer.valueOf(responseCode)
        });
        // Failures go straight to the owner's error dispatch; nothing is retried here.
        owner.dispatchLoadError(responseCode, null, aderrortype, imageUri, adId);
    }

    @Override
    public final void onImageLoaded(String filePath)
    {
        BbmLog.logDebug("%sSuccessfully loaded Facebook NativeAd cover image to %s", new Object[] {
            owner.logPrefix, filePath
        });
        // On success the owner moves on to the icon step for the same ad, using the downloaded
        // file path.
        owner.loadFacebookIcon(nativeAd, filePath, adId);
    }
}
