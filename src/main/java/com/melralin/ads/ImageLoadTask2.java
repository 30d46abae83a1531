/*
 * Loads one ad image for an ImageFetcher on a background thread and reports the outcome to a
 * weakly held ImageLoadListener. loadImage blocks while the fetcher's pauseWork flag is set, tries
 * the fetcher's imageCache, falls back to processImage, and caches a freshly fetched image. The
 * task shares pauseLock, pauseWork, exitTasksEarly and imageCache with its fetcher. onPostExecute
 * and onCancelled turn the FetchResult into onImageLoaded with the cached path or onImageFailed
 * with an error type and HTTP status.
 */
package com.melralin.ads;

import android.os.AsyncTask;
import android.widget.ImageView;

import com.melralin.Alaskaki;
import com.melralin.AppLog;

import java.lang.ref.WeakReference;

/**
 * Requests an image for the {@link ImageFetcher} that retrieved this load request.
 */
final class ImageLoadTask2 extends AsyncTask<Void, Void, FetchResult> {


    final ImageFetcher fetcher;

    private final int width;
    private final int height;
    private final String imageUrl;
    /**
     * Weak so the task does not keep the listener alive; once it is collected, both loading and
     * reporting are skipped and only a debug line is logged.
     */
    private final WeakReference<ImageLoadListener> listenerRef; //the ImageLoadListener that should be notified in case of success or error

    public ImageLoadTask2(ImageFetcher fetcher,
                          ImageLoadListener clientAdImageLoaderListener,
                          int width,
                          int height,
                          String imageUrl) {
        this.fetcher = fetcher;
        this.listenerRef = new WeakReference<ImageLoadListener>(clientAdImageLoaderListener);
        this.width = width;
        this.height = height;
        this.imageUrl = imageUrl;
    }

    @Override
    protected FetchResult doInBackground(Void... unused) {
        return loadImage();
    }

    @Override
    protected void onCancelled(FetchResult fetchResult) {
        super.onCancelled(fetchResult);
        AppLog.logDebug("%sCancel loading %s", fetcher.logPrefix, imageUrl);
        //stop potential pausing image loaders
        synchronized (fetcher.pauseLock) {
            fetcher.pauseLock.notifyAll();
        }
        ImageLoadListener l = listenerRef.get();
        if (l == null) {
            AppLog.logDebug("%sUser left context or adImageLoaderListener is not set.", fetcher.logPrefix);
        } else {
            l.onImageFailed(imageUrl, AdErrorType.CANCELED, 0);
        }
        // The result is null when the task was cancelled before doInBackground ran.
        if (fetchResult != null) {
            fetchResult.image = null;
        }
    }

    @Override
    protected void onPostExecute(FetchResult fetchResult) {
        ImageLoadListener l = listenerRef.get();

        if (l == null) {
            AppLog.logDebug("%sUser left context or adImageLoaderListener is not set. ", fetcher.logPrefix);
        } else if (isCancelled() || fetcher.exitTasksEarly) {
            l.onImageFailed(imageUrl, AdErrorType.CANCELED, 0);
            AppLog.logDebug("%sonPostExecute cancel", fetcher.logPrefix);
        } else {
            if (fetchResult == null) { // no result
                l.onImageFailed(imageUrl, AdErrorType.CANCELED, 0);
            } else if (fetchResult.image == null) { //an error happened when trying to load the image
                // httpStatus stays -1 unless a response code was read, e.g. a 404 gives SERVER
                // with 404.
                l.onImageFailed(imageUrl, fetchResult.status, fetchResult.httpStatus);
            } else {
                // cachedPath is set only by processImage's remote bitmap branch, so cache hits,
                // local files and GIFs arrive here with null.
                l.onImageLoaded(fetchResult.cachedPath); //all good
            }
        }
    }

    private FetchResult loadImage() {
        AppLog.logDebug("%sdoInBackground - starting work", fetcher.logPrefix);
        FetchResult fetchResult = new FetchResult(fetcher);


        //in case the ImageWorker is being paused
        synchronized (fetcher.pauseLock) {
            // The condition is re-checked after every wake-up, and interrupts are swallowed, so
            // the thread resumes waiting until work is unpaused or the task is cancelled.
            while (fetcher.pauseWork && !isCancelled()) {
                try {
                    fetcher.pauseLock.wait();
                } catch (InterruptedException e) {
                }
            }
        }
        // Looks up by imageUrl; the lookup is skipped once the listener is gone or the fetcher is
        // exiting early.
        if (fetcher.imageCache != null && !isCancelled() && listenerRef.get() != null && !fetcher.exitTasksEarly) {
            AppLog.logDebug("%sdoInBackground - image found in cache", fetcher.logPrefix);
            fetchResult.image = fetcher.imageCache.get(imageUrl);
        }

        ImageLoadListener l = listenerRef.get();
        // have not found the bitmap in the cache
        if (fetchResult.image == null && !isCancelled() && l != null && !fetcher.exitTasksEarly) {
            try {
                AppLog.logDebug("%sdoInBackground - process image %s", fetcher.logPrefix, imageUrl);
                // Replaces fetchResult with the fetcher's own object, so its status and httpStatus
                // are what the listener receives.
                fetchResult = fetcher.processImage(imageUrl, width, height, ImageView.ScaleType.FIT_CENTER);
            } catch (OutOfMemoryError oom) {
                AppLog.logError(oom, fetcher.logPrefix + "Out of memory processing image");
                // Without a cache there is no retry: fetchResult keeps status UNKNOWN, httpStatus
                // -1 and a null image, so the listener gets onImageFailed(url, UNKNOWN, -1).
                if (fetcher.imageCache != null) {
                    fetcher.imageCache.clear();
                    try {
                        fetchResult = fetcher.processImage(imageUrl, width, height, ImageView.ScaleType.FIT_CENTER);
                    } catch (OutOfMemoryError ooe) {
                        Alaskaki.getEventTracker().countOutOfMemoryAd();
                        // The failed call never assigned fetchResult, so this sets the status on
                        // the object created at the start of loadImage.
                        fetchResult.status = AdErrorType.OUT_OFF_MEMORY; // out of memory on second attempt
                    }
                }
            }

            if (fetchResult.image != null && fetcher.imageCache != null) {
                AppLog.logDebug("%sdoInBackground - add image to cache %s", fetcher.logPrefix, imageUrl);
                // Remote bitmaps are stored under their temp file path; everything else under the
                // URL.
                String key = fetchResult.cachedPath != null ? fetchResult.cachedPath : imageUrl;
                fetcher.imageCache.put(key, fetchResult.image);
            }
        }
        AppLog.logDebug("%sdoInBackground - finished work ", fetcher.logPrefix);
        return fetchResult;
    }
}
