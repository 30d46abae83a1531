package com.melralin.ads;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.util.CommonUtils;
import com.melralin.util.ExecutorPools;
import com.melralin.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;

/**
 * The class to load ads coming from ad sources supported by Alaskaki Ads clients.
 */
public final class ClientAdLoader {

    // The time in ms after which an in-progress request is considered timed out. Changed dynamically
    private long timeoutMs;

    /**
     * the publisherId of the ad request.
     */
    String publisherId;

    /**
     * the name of the source network sending the ads.
     */
    String sourceName;

    /**
     * The index of the source in the source list.
     */
    int sourceIndex;

    /**
     * The content type of the ad request.
     */
    String adContentType;

    /**
     * The sequence value reported with the ad events.
     */
    int sequence;

    /**
     * The done flag reported with the ad events.
     */
    boolean done;

    /**
     * Reference to the provided AdReporter
     */
    public WeakReference<AdReporter> listenerRef;

    /**
     * The AdRequestType defining the the type of the ad load request.
     * {@link AdRequestType#POST} or {@link AdRequestType#CHAT_LIST}
     */
    AdRequestType adType;

    /**
     * The timestamp of the next time an ad load is allowed.
     */
    long nextLoadTime;

    /**
     * This load state of ads.
     */
    int loadState = LoadState.EMPTY;

    /**
     * The threshold compared with the media view index of a Facebook ad to skip loading its
     * cover image.
     */
    final long mediaViewThreshold;

    /**
     * a reference to this activity/fragment context
     */
    final WeakReference<Context> contextRef;

    /**
     * The table with delays used to backoff between ad requests.
     */
    String backoffTable;

    /**
     * The index in the backoff delays table
     */
    int backoffIndex;

    /**
     * The listener notified of loaded ads.
     */
    ImageCallback loadListener;

    /**
     * The fetched ads pending their images, keyed by their composite key.
     */
    HashMap<String, ChatListAd> pendingAds =  new HashMap<>(1);

    /**
     * The instance of Admob NativeAd under loading.
     */
    com.google.android.gms.ads.b_2 admobAd;

    /*
     * The list of facebook NativeAd pending to fetch their images.
     */
    ArrayList<com.facebook.ads.s> pendingFacebookAds = new ArrayList<>();

    /**
     * The timestamp for the start time of the last image load.
     */
    long imageLoadStartTime;

    /**
     * Indicates that a request for a NativeAd is in progress.
     */
    boolean requestInProgress;

    /**
     * The path of the last image requested.
     */
    private String imagePath;

    /**
     * The weak reference to the ImageFetcher used to load the ad images.
     */
    final WeakReference<ImageFetcher> imageLoaderRef;

    /**
     * The value indicating whether to disable pre-loading NativeAd cover images.
     */
    boolean preloadDisabled;

    /**
     * The ImageLoadListener used to track images fetched from NativeAds.
     */
    private ImageLoadListener imageCallback;

    /**
     * The int value used to track the remaining ads waiting for their images to be pre-fetched.
     */
    private int remainingAds;

    /**
     * The value to indicate whether we fetch images.
     */
    boolean preloadImages;

    /**
     * Prefix for every log line of this loader; the callback classes read it through their owner
     * reference as well.
     */
    final String logPrefix;

    /*------------------------------------------------------------------------------------------
     * Constructor
     *------------------------------------------------------------------------------------------*/

    public ClientAdLoader(Context context, ImageFetcher imageFetcher, String backoffTable,
                          AdRequestType adType, long threshold, boolean preloadImages) {
        // Held weakly; the ad listeners check it and drop a received ad once the context is gone.
        contextRef = new WeakReference<>(context);
        requestInProgress = false;
        // Backoff starts at index 0 with no wait. The table is read only when a delay is computed,
        // so setting it afterwards is fine.
        resetBackoff();

        this.backoffTable = backoffTable;
        mediaViewThreshold = threshold;

        imageLoaderRef = new WeakReference<>(imageFetcher);
        this.preloadImages = preloadImages;

        this.adType = adType;
        // 90000 ms until setTimeout replaces it.
        timeoutMs = 1000 * 90; // Default timeout: 90 sec
        logPrefix = "ClientAdLoader: ";
    }

    /* ------------------------------------------------------------------------------------------
     * Implementation
     *------------------------------------------------------------------------------------------*/
    /**
     * Reset back off delays
     */
    final void resetBackoff() {
        nextLoadTime = 0;
        backoffIndex = 0;
    }

    /**
     * Update the value of timeout threshold before our ClientAdLoader considered it timed-out
     *
     * @param threshold the time in seconds to declare our ClientAdLoader timed-out
     */
    public final void setTimeout(final int threshold) {
        // Zero or negative values keep the current timeout. The product is computed in int, so 30
        // gives 30000 ms, but values above 2147483 wrap before being stored in the long field.
        if (threshold > 0) {
            this.timeoutMs = threshold * 1000;
        }
    }

    /**
     * Load the cover image of a NativeContentAd or AppInstall AD.
     *
     * @param coverImages  a list of cover images
     * @param iconImageUri the URI of the icon image to load after the cover image.
     * @param compositeKey the unique id for the loaded ad.
     */
    final void loadCoverImage(final List<com.google.android.gms.ads.formats.b_2> coverImages,
                              final Uri iconImageUri, final String compositeKey) {
        // Every fallback below still goes on to the icon, with a null cover path.
        if (preloadDisabled) {
            AppLog.logDebug("%sThe NativeAd image cover pre-loading is disabled.", logPrefix);
            loadAvatarImage(iconImageUri, null, compositeKey);
            return;
        }

        if (coverImages == null || coverImages.isEmpty() || coverImages.get(0) == null) {
            AppLog.logWarning("%sThe NativeAd Image cover is missing", logPrefix);
            loadAvatarImage(iconImageUri, null, compositeKey);
            return;
        }

        // Only the first entry of the list is used as the cover.
        final Uri imageUri = coverImages.get(0).b();
        if (imageUri == null || StringUtils.isBlank(imageUri.toString())) {
            AppLog.logWarning("%sThe image URI is missing", logPrefix);
            loadAvatarImage(iconImageUri, null, compositeKey);
            return;
        }

        // Load the cover image of the given ad
        // Get the reference to the ImageFetcher on the worker that is being loaded.
        // Since it is held with a weak reference, it may have been over written or garbage collected.
        final ImageFetcher imageLoader = imageLoaderRef.get();
        // Without a fetcher the ad is still stored, just with neither image.
        if (imageLoader == null) {
            AppLog.logDebug("%sThe user left context or no ad image worker set. Not going to load images", logPrefix);
            handleAdLoaded(compositeKey, null, null);
        } else {
            // On success this callback loads the icon next and passes the saved cover path along.
            imageCallback = new AdMobImageCallback(this, iconImageUri, compositeKey);
            loadImage(imageLoader, imageUri.toString(), imageCallback);
        }
    }


    /**
     * Load the icon image of a NativeContentAd or AppInstall AD.
     *
     * @param iconImageUri the URI of the icon image.
     * @param coverPath    the path of the loaded cover image, or null.
     * @param compositeKey the unique id for the loaded ad.
     */
    final void loadAvatarImage(final Uri iconImageUri, final String coverPath
            , final String compositeKey) {
        // From here on, errors are reported to the AdReporter with the flag argument set to true.
        loadState = LoadState.FLAG_IN_FLIGHT;
        // Get the reference to the ImageFetcher on the worker that is being loaded.
        // Since it is held with a weak reference, it may have been over written or garbage collected.
        final ImageFetcher imageLoader = imageLoaderRef.get();
        if (imageLoader == null) {
            handleAdLoaded(compositeKey, coverPath, null);
            return;
        }

        if (iconImageUri == null || StringUtils.isBlank(iconImageUri.toString())) {
            AppLog.logInfo("%sThe avatar URI is missing", logPrefix);
            handleAdLoaded(compositeKey, coverPath, null);
            return;
        }

        imageCallback = new AdMobIconCallback(this, compositeKey, coverPath);
        loadImage(imageLoader, iconImageUri.toString(), imageCallback);
    }

    /**
     * Load the next image
     */
    private void loadNextImages() {
        // remainingAds starts at the pending count and drops by one per entry visited. The success
        // and error handlers read it to choose between continuing and resetting.
        remainingAds = pendingAds.size();
        for (final String compositeKey : pendingAds.keySet()) {
            remainingAds--;
            final ChatListAd pendingAd = pendingAds.get(compositeKey);
            // Only FACEBOOK_NATIVE_AD entries get images loaded here, and they must be AdRecord
            // instances for the cast to hold. Other types are skipped.
            switch (pendingAd.adType) {
                case FACEBOOK_NATIVE_AD:
                    final AdRecord adRecord = (AdRecord) pendingAd;
                    loadFacebookCoverImage((com.facebook.ads.s) pendingAd.adObject,
                            adRecord.isPlayable, adRecord.count, adRecord.compositeKey);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Load the cover image of a FacebookNativeAd.
     *
     * @param nativeAd                  the Facebook NativeAd under loading.
     * @param mediaViewThresholdReached indicates whether the MediaView is enabled for the ad.
     * @param mediaViewIndex            the index compared with the media view threshold.
     * @param compositeKey              the unique id for the load ad.
     */
    final void loadFacebookCoverImage(final com.facebook.ads.s nativeAd,final boolean mediaViewThresholdReached,
                                      final int mediaViewIndex, final String compositeKey) {
        AppLog.logDebug("%sLoad facebook NativeAd images", logPrefix);
        // Errors raised before the icon step are reported with the flag argument set to false.
        loadState = LoadState.ADS_IN_FLIGHT;

        // Reported with no composite key, so dispatchLoadError never drops it as a stale callback.
        if (nativeAd == null) {
            AppLog.logError("%sFacebook NativeAd should not be null", logPrefix);
            this.handleLoadError(-1, null);
            return;
        }

        // The checks run in a fixed order. With preloading off, or no fetcher, the ad is stored
        // with no images. With cover preloading disabled, or the media view case, only the icon is
        // loaded.
        if (!preloadImages) {
            AppLog.logDebug("%sPreload images is not enabled. Not going to pre-load clientAd images", logPrefix);
            this.handleAdLoaded(compositeKey, null, null);
            return;
        }

        // Get the reference to the ImageFetcher on the worker that is being loaded.
        // Since it is held with a weak reference, it may have been over written or garbage collected.
        final ImageFetcher imageLoader = imageLoaderRef.get();
        if (imageLoader == null) {
            AppLog.logDebug("%sLoad facebook NativeAd images, the image loader not set or user left context."
                    + "Skip loading client ad images.", logPrefix);
            this.handleAdLoaded(compositeKey, null, null);
            return;
        }

        if (preloadDisabled) {
            AppLog.logDebug("%sFacebook MediaView preload cover image is disabled,"
                    + " skip loading the cover image.", logPrefix);
            loadFacebookIcon(nativeAd, null, compositeKey);
            return;
        }
        // Both conditions must hold. For example, a threshold of 3 with index 2 skips the cover,
        // while index 4 loads it.
        if (mediaViewThresholdReached && mediaViewThreshold >= mediaViewIndex) {
            AppLog.logDebug("%sFacebook MediaView is enabled, skip loading the cover image.", logPrefix);
            loadFacebookIcon(nativeAd, null, compositeKey);
            return;
        }
        // Load the cover image of the given ad
        final com.facebook.ads.z imageUri = nativeAd.d();
        if (imageUri == null || StringUtils.isBlank(imageUri.a)) {
            AppLog.logWarning("%sLoad facebook NativeAd images, the cover image is missing", logPrefix);
            loadFacebookIcon(nativeAd, null, compositeKey);
        } else {
            AppLog.logDebug("%sPre-load facebook NativeAd cover image", logPrefix);
            imageCallback = new CoverImageCallback(this, nativeAd, compositeKey);
            loadImage(imageLoader, imageUri.a, imageCallback);
        }
    }


    /**
     * Handle load the icon image of a NativeAd.
     *
     * @param nativeAd     the FacebookNativeAd instance under loading.
     * @param mediaView    the path of the loaded cover image, or null.
     * @param compositeKey the value identifying the Facebook Native Ad under loading.
     */
    final void loadFacebookIcon(final com.facebook.ads.s nativeAd, final String mediaView,
                                final String compositeKey) {
        AppLog.logDebug("%sPre-fetch facebook NativeAd icon", logPrefix);
        // Errors from the icon step are reported with the flag argument set to true.
        this.loadState = LoadState.FLAG_IN_FLIGHT;
        // Get the reference to the ImageFetcher on the worker that is being loaded.
        // Since it is held with a weak reference, it may have been over written or garbage collected.
        ImageFetcher imageLoader = imageLoaderRef.get();
        if (imageLoader == null) {
            AppLog.logDebug("%sLoad facebook icon image, the image loader not set or user left context", logPrefix);
            this.handleAdLoaded(compositeKey, mediaView, null);
            return;
        }

        // Load the icon image of the given ad
        final com.facebook.ads.z imageUri = nativeAd.c();
        if (imageUri == null || StringUtils.isBlank(imageUri.a)) {
            AppLog.logInfo("%sThe facebook icon is missing", logPrefix);
            this.handleAdLoaded(compositeKey, mediaView, null);
            return;
        }

        imageCallback = new FacebookIconCallback(this, compositeKey, mediaView);
        loadImage(imageLoader, imageUri.a, imageCallback);
        // Restarts the timeout clock after the request has been queued; loadImage has already set
        // it once.
        imageLoadStartTime = System.currentTimeMillis();
    }

    /**
     * Notify whether the no-feed ad request timed-out.
     *
     * @return TRUE if the request timed out. Otherwise FALSE.
     */
    final boolean checkTimeout() {
        final long time = System.currentTimeMillis();

        // Check request handle delay and notify only if timed-out
        final boolean loadTimeout = this.requestInProgress && (this.imageLoadStartTime != 0) &&
                ((time > (this.imageLoadStartTime + timeoutMs)));

        if (loadTimeout) {
            AppLog.logWarning("%s TimeOut. A ClientAd request with publisherId %s is in progress since %d sec",
                    logPrefix,
                    "", (time - this.imageLoadStartTime) / 1000);
            // The backoff moves forward only when the previous wait has already passed, so
            // repeated polling within one window does not stack delays.
            if (this.nextLoadTime <= time) {
                this.nextLoadTime = System.currentTimeMillis() + nextBackoffDelay();
                this.backoffIndex++;
            }
        }
        return loadTimeout;
    }

    /**
     * Cancel the remaining ads that have been pending their images to be loaded.
     */
    final void cancelTimedOutAds() {
        // A TIMEOUT error is raised only while ads or flags are in flight, carrying the last
        // requested image path. The pending ads are then cleared so late image callbacks are
        // dropped as stale.
        if (pendingAds.size() != 0) {
            for (final String compositeKey : pendingAds.keySet()) {// We should have only one entry inside
                if (this.loadState == LoadState.ADS_IN_FLIGHT
                        || this.loadState == LoadState.FLAG_IN_FLIGHT) {
                    this.dispatchLoadError(-1, null, AdErrorType.TIMEOUT, this.imagePath,
                            compositeKey);
                    pendingAds.clear();
                }
            }
        } else {
            reset();
        }
    }

    /**
     * Start an AsyncTask to load image data from a URL.
     *
     * @param imageLoader the ImageFetcher to use when executing the task.
     * @param imagePath   the URL address to an image.
     * @param listener    the callback to notify when image was loaded.
     */
    private void loadImage(final ImageFetcher imageLoader, final String imagePath,
                           final ImageLoadListener listener) {
        // A null fetcher only logs an error; no listener method is called.
        if (imageLoader == null) {
            AppLog.logError("%sUnexpected image loader set to null", logPrefix);
        } else {
            this.imagePath = imagePath;
            if (!TextUtils.isEmpty(imagePath)) {

                // If this size check fails, the listener gets CANCELED with code -1 before
                // loadImage returns.
                if (CommonUtils.logIfFailed(imageLoader.imageWidth > 0 && imageLoader.imageHeight > 0, String.format(
                        "%sUnsafe to decode images with a height or width less than or equal to " +
                                "zero %dW x %dH",
                        imageLoader.logPrefix,
                        imageLoader.imageWidth, imageLoader.imageHeight))) {
                    listener.onImageFailed(imagePath, AdErrorType.CANCELED, -1);
                } else if (((imageLoader.imageCache != null) ? imageLoader.imageCache.get(imagePath) : null) != null) {
                    AppLog.logDebug("%sFound in cache the image with imagePath=%s", imageLoader.logPrefix, imagePath);
                    listener.onImageLoaded(imagePath);
                } else if ((imageLoader.activityRef.get() != null) && (imageLoader.activityRef.get().getResources() != null)) {
                    new ImageLoadTask2(imageLoader, listener, imageLoader.imageWidth, imageLoader.imageHeight, imagePath)
                            .executeOnExecutor(ExecutorPools.networkExecutor);
                }
            } // No image URL just ignore it.
            // The timeout clock starts even when nothing was scheduled, including for an empty
            // path.
            imageLoadStartTime = System.currentTimeMillis();
        }
    }

    /**
     * Process an AdError received in response to loading an ad.
     *
     * @param errorCode the error type received on the SDK callback.
     * @param errorMsg  the error message received on the SDK callback.
     */
    final void handleLoadError(final int errorCode, final String errorMsg) {
        // No composite key is passed, so this error is always processed and never ignored as
        // stale.
        this.dispatchLoadError(errorCode, errorMsg, AdErrorType.UNKNOWN, null, null);
    }

    /**
     * Log the error received from SDK and restore the appropriate value relative to an error.
     * <p/>
     * This method can be called on continuation of receiving and loading an ad.
     *
     * @param code         the error type received on the SDK callback.
     * @param errorMsg     the error message received on the SDK callback.
     * @param type         the status type of the fetched AD
     * @param failedUri    the image url that has failed to get loaded
     * @param compositeKey the unique id of the ad that failed, or null.
     */
    final void dispatchLoadError(final int code, final String errorMsg,
                                 final AdErrorType type, final String failedUri,
                                 final String compositeKey) {
        // A key that is no longer pending means the ad was already cancelled, timed out or
        // finished. A late callback must not report or reset state again.
        if (compositeKey != null && pendingAds.get(compositeKey) == null) {
            AppLog.logDebug("%sClientAd loading canceled or timeout. Ignore handle clientAd error"
                            + " with impressionId %s.",
                    this.logPrefix, StringUtils.nullToEmpty(compositeKey));
            return;
        }

        // The backoff advances only when no other fetched ads remain, so one failing ad out of
        // several does not delay the next request.
        if (this.remainingAds == 0) {
            // Compute the next time to allow an ad request and update the backoff index
            final long backoffDelay = nextBackoffDelay();
            this.nextLoadTime = System.currentTimeMillis() + backoffDelay;
            this.backoffIndex++;
            AppLog.logWarning("%sClientAd with publisherId: %s failed to load with errorCode: %d;" +
                            " next time allowed to load is in %d s; backoffIndex=%d ",
                    this.logPrefix,
                    "", code, backoffDelay / 1000,
                    this.backoffIndex);
        }

        // Notify the AdReporter to log the event of errors
        if (this.listenerRef != null && this.listenerRef.get() != null) {
            // The load state selects the event. While ads are in flight the flag argument is
            // false, while flags are in flight it is true, and any other state is logged as a
            // plain event.
            if (this.loadState == LoadState.ADS_IN_FLIGHT) {
                this.listenerRef.get()
                        .logErrorEvent(this.publisherId, this.sourceName, this.sourceIndex,
                                compositeKey, type, code, errorMsg, failedUri, false,
                                this.sequence, this.done);
            } else if (this.loadState == LoadState.FLAG_IN_FLIGHT) {
                this.listenerRef.get()
                        .logErrorEvent(this.publisherId, this.sourceName, this.sourceIndex,
                                compositeKey, type, code, errorMsg, failedUri, true,
                                this.sequence, this.done);
            } else {
                this.listenerRef.get().
                        logEvent(this.publisherId, this.sourceName, this.sourceIndex, code, errorMsg,
                                this.sequence, this.done);
            }
        }

        // With ads left, only this key is dropped before the next images are loaded. Otherwise all
        // per-request state is cleared.
        if (this.remainingAds > 0) {
            AppLog.logDebug("%sContinue with loading images of the next fetched clientAd. Remaining ads to complete image loading are %d",
                    logPrefix, this.remainingAds);
            this.pendingAds.remove(compositeKey);
            this.loadNextImages();
        } else {
            this.reset();
        }
    }


    /**
     * Send a notification that the NativeAd has been loaded.
     *
     * @param compositeKey the value identifying the Admob NativeAd processed.
     * @param coverPath    the path of the cover image saved on disk.
     * @param iconPath     the path of the icon saved on disk.
     */
    final void handleAdLoaded(final String compositeKey, final String coverPath, final String
            iconPath) {
        // Unknown keys belong to ads already cancelled or timed out and are ignored.
        final ChatListAd pendingAd = pendingAds.get(compositeKey);
        if (pendingAd == null) {
            AppLog.logDebug("%sThe loading of clientAd was canceled or timeout."
                    + " Ignore handle clientAd loaded with impressionId %s", logPrefix, compositeKey);
            return;
        }

        // Update the AdRecord
        pendingAd.body = iconPath;
        pendingAd.caption = coverPath;
        // Store the client ad in the model of the request type
        switch (adType) {
            // Both types store into the conversation model, but into different lists.
            case POST:
                final AdsModel model = Alaskaki.getConversationModel();
                if (pendingAd != null) model.clientAds.add(pendingAd);
                break;
            case CHAT_LIST:
                final AdsModel adsModel = Alaskaki.getConversationModel();
                if (pendingAd != null) adsModel.positionedClientAds.add(pendingAd);
                break;
            default:
                AppLog.logWarning("Unsupported type. The client ad will not be stored");
                break;
        }

        // Reset the backoff delay
        backoffIndex = 0;
        nextLoadTime = 0;

        // Notify the AdReporter to log the source is serving an ad
        if (this.listenerRef != null && this.listenerRef.get() != null) {
            this.listenerRef.get()
                    .logSimpleEvent(this.publisherId, this.sourceName, this.sourceIndex,
                            compositeKey);
        }

        // Same continuation rule as on error: continue with the remaining ads or reset.
        if (remainingAds > 0) {
            AppLog.logDebug("%sContinue loading images for the fetched ads. Remaining ads to"
                    + " complete loading are %d", logPrefix, this.remainingAds);
            this.pendingAds.remove(compositeKey);
            this.loadNextImages();
        } else {
            this.reset();
        }
    }

    /**
     * Requests Facebook NativeAds for the given placement.
     *
     * @return false when no request was sent, so the caller handles it as a failure.
     */
    final boolean requestFacebookNative(final String publisherId, final String providerType,
                                        final boolean enableVideo, final int minApplicationMemory,
                                        final String token, final int orderIndex,
                                        final int batchSize, final boolean done) {
        AppLog.logDebug("%sRequestFacebookNativeAd", logPrefix);
        final long currentTime = System.currentTimeMillis();
        if (nextLoadTime > currentTime) {
            AppLog.logDebug("%sNext time allowed to load a facebook NativeAd is in %dsec; ignore requesting with publisherId: %s",
                    logPrefix, (nextLoadTime - currentTime) / 1000, publisherId);
            return false;
        }
        if (checkTimeout()) {
            cancelTimedOutAds();
            return false;
        }
        if (requestInProgress) {
            AppLog.logDebug("%sA request for loading a facebook NativeAd is in progress, ignore requesting with publisherId: %s",
                    logPrefix, publisherId);
            return true;
        }
        if (StringUtils.isBlank(publisherId)) {
            AppLog.logError("%sInvalid publisher id; ignore requesting facebook NativeAd", logPrefix);
            return false;
        }
        if (contextRef.get() == null) {
            AppLog.logDebug("%sThe user leaves context, ignore requesting facebook NativeAd", logPrefix);
            return false;
        }
        requestInProgress = true;
        this.publisherId = publisherId;
        adContentType = providerType;
        sourceName = token;
        // One-based, as for AdMob.
        sourceIndex = orderIndex + 1;
        sequence = batchSize;
        this.done = done;
        imageLoadStartTime = currentTime;

        // The MediaView (video) is used only when enabled and the app may use enough memory (MB).
        final boolean playable = enableVideo
                && Runtime.getRuntime().maxMemory() / (1024 * 1024) >= minApplicationMemory;
        final com.facebook.ads.s nativeAd = new com.facebook.ads.s();
        nativeAd.d = new FacebookAdListener(this, publisherId, nativeAd, playable, sourceIndex);
        pendingFacebookAds.add(nativeAd);
        nativeAd.a();

        notifyStatusChanged();
        AppLog.logDebug("%sA Request to load a facebook NativeAd sent with publisherId: %s", logPrefix, publisherId);
        return true;
    }

    /**
     * Cancels the load in flight and clears its state.
     */
    final void cancelLoad() {
        reset();
    }

    /**
     * Sets whether the images of the fetched ads are loaded.
     */
    final void setPreload(final boolean preloadImages) {
        this.preloadImages = preloadImages;
    }

    /**
     * Disables pre-loading the cover images of NativeAds.
     */
    final void setPreloadImageDisabled() {
        preloadDisabled = true;
    }

    /**
     * Clear the state after loading a list of ClientAds.
     */
    private void reset() {
        // Clears per-request state only. The backoff fields, publisherId and adContentType
        // survive, so the backoff carries over to the next request.
        pendingAds.clear();
        imageCallback = null;
        imageLoadStartTime = 0;

        pendingFacebookAds.clear();

        requestInProgress = false;

        this.loadState = LoadState.EMPTY;
        sourceName = null;
        sourceIndex = 0;
        sequence = 0;
        remainingAds = 0;
        done = false;
    }

    /**
     * Change the loading state to BACKOFF and notify the AdReporter.
     */
    final void notifyStatusChanged() {
        // Callers use this to mark the loader as backing off; the AdReporter receives the current
        // source and done flag.
        this.loadState = LoadState.BACKOFF;
        if (this.listenerRef != null && this.listenerRef.get() != null) {
            this.listenerRef.get().logFlagEvent(this.publisherId, sourceName, this.sourceIndex, this.done);
        }
    }

    /*------------------------------------------------------------------------------------------
     * Helper methods
     *------------------------------------------------------------------------------------------*/

    /**
     * Returns the next backoff delay in ms for the current backoff index.
     */
    private long nextBackoffDelay() {
        // Callers increment backoffIndex after reading this delay, so index 0 is used for the
        // first failure.
        return computeBackoffDelay(backoffTable, backoffIndex);
    }

    /**
     * Returns backoff delay in ms from the backoff table for a given backoff index. The table is a
     * JSON array of [min, max] pairs in seconds. If the table cannot be used, it returns a default
     * value of 600 seconds.
     */
    private long computeBackoffDelay(final String backoffTable, int backoffIndex) {
        // Default delay in seconds
        int delay = 600;

        // Any parse or type error falls back to the 600 s default.
        try {
            // Here we are dealing with a JSON array representing the delays table
            final JSONArray delaysArray = new JSONArray(backoffTable);

            if (delaysArray.length() > 0) {
                // The index is clamped to the last zone. For example, with [[5,10],[30,60]] index
                // 7 uses [30,60].
                backoffIndex = Math.min(backoffIndex, delaysArray.length() - 1);

                final JSONArray jsonArray = delaysArray.getJSONArray(backoffIndex);
                // And make sure it is exactly 2 entries per zone, otherwise ignore that zone
                if (jsonArray.length() == 2) {
                    final int minDelay = jsonArray.getInt(0); // Min time allowed to load an ad for that zone
                    final int maxDelay = jsonArray.getInt(1); // Max time allowed to load an ad for that zone
                    // Make sure the values are a min and max values are valid
                    if ((maxDelay >= minDelay) && (maxDelay >= 0) && (minDelay >= 0)) {
                        // Choose a random value between min and max range inclusive
                        delay = (new Random()).nextInt((maxDelay - minDelay) + 1) + minDelay;
                    } else {
                        AppLog.logError("%sError in values of clientAd backoff table." +
                                " Using default [%d, %d]", logPrefix, maxDelay, minDelay);
                    }
                } else {
                    AppLog.logError("%sError in array size of clientAd backoff table." +
                            " Using default", logPrefix);
                }
            } else {
                AppLog.logError("%sError in array size of clientAd backoff table." +
                        " Using default", logPrefix);
            }
        } catch (Exception ex) {
            AppLog.logError("%sError parsing clientAd backoff table." +
                    " Using default", logPrefix);
        }
        AppLog.logDebug("%sSetting next minimum time allowed to load a clientAd is %d seconds,"
                + " using backoff table index %d", logPrefix, delay, backoffIndex);
        // Table values are seconds and are converted to ms. The default gives 600000 ms.
        return delay * 1000L;
    }
}
