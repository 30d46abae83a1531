package com.melralin.ads;

import android.net.Uri;

import com.melralin.AppLog;

/**
 * The callback for loading the cover image of an AdMob NativeAd by {@link ClientAdLoader}.
 *
 * @see AdMobIconCallback
 */
final class AdMobImageCallback implements ImageLoadListener {
    final ClientAdLoader owner;

    /**
     * Holds the icon URI that loadCoverImage passes in; it is loaded after the cover.
     */
    final Uri cutImagePath;

    final String compositeKey;

    AdMobImageCallback(final ClientAdLoader ownerLoader, final Uri cutImagePath, final String
            compositeKey) {
        this.owner = ownerLoader;
        this.cutImagePath = cutImagePath;
        this.compositeKey = compositeKey;
    }

    @Override
    public final void onImageLoaded(final String imagePath) {
        AppLog.logDebug("%sSuccessfully loaded AdMob image to %s", owner.logPrefix, imagePath);

        // Continue with loading the icon image
        owner.loadAvatarImage(cutImagePath, imagePath, compositeKey);
    }

    @Override
    public final void onImageFailed(final String imagePath, final AdErrorType errorType,
                                    final int errorCode) {
        AppLog.logDebug("%sFailed to load AdMob image %s; error type %s", owner.logPrefix,
                imagePath, errorType.toString());
        // Let the loader handle the error
        owner.dispatchLoadError(errorCode, null, errorType, imagePath, compositeKey);
    }
}
