/*
 * Ends the Facebook image chain for one ad. loadFacebookIcon in ClientAdLoader builds it with the
 * composite key and the cover path, or null if the cover was skipped. A loaded icon is passed with
 * the cover to handleAdLoaded. A failed icon deletes the saved cover file and reports through
 * dispatchLoadError, which then moves to the next pending ad or resets the loader.
 */
package com.melralin.ads;

import com.melralin.AppLog;
import com.melralin.util.StringUtils;

import java.io.File;

/**
 * The callback for loading the icon image of a Facebook NativeAd by {@link ClientAdLoader}.
 */
final class FacebookIconCallback implements ImageLoadListener {
    final ClientAdLoader owner;

    final String compositeKey;

    /**
     * Cover path saved by the cover step, or null when loadFacebookCoverImage skipped the cover,
     * for example because the MediaView was used.
     */
    final String coverImage;

    FacebookIconCallback(ClientAdLoader clientAdLoader, String uniqueId, String coverImage) {
        owner = clientAdLoader;
        compositeKey = uniqueId;
        this.coverImage = coverImage;
    }

    @Override
    public final void onImageLoaded(final String iconImage) {
        AppLog.logDebug("%sSuccessfully loaded Facebook NativeAd icon to %s", owner.logPrefix,
                iconImage);
        // handleAdLoaded sets the icon as body and the cover as caption, then stores the ad in the
        // model for the request type.
        owner.handleAdLoaded(compositeKey, coverImage, iconImage);
    }

    @Override
    public final void onImageFailed(final String imageUri, final AdErrorType errorType,
                                    final int errorCode) {
        AppLog.logDebug("%sFailed to load Facebook NativeAd icon with %s, error type %s",
                owner.logPrefix, imageUri, errorType.toString());

        // No ad is stored after this failure, so deleting the cover keeps an unused file off the
        // disk.
        if (!StringUtils.isBlank(coverImage)) {
            final File avatarFile = new File(coverImage);
            if (avatarFile.exists()) {
                boolean deleted = avatarFile.delete();
                if (deleted) {
                    AppLog.logDebug("%sSuccessfully deleted image %s",
                            owner.logPrefix, coverImage);
                } else {
                    AppLog.logWarning("%sFailed to delete image %s",
                            owner.logPrefix, coverImage);
                }
            }
        }
        // Let the loader handle the error
        owner.dispatchLoadError(errorCode, null, errorType, imageUri, compositeKey);
    }
}
