package com.melralin.util.image;

import android.os.AsyncTask;
import android.widget.ImageView;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.model.DrawableHolder;

import java.lang.ref.WeakReference;

/**
 * The actual AsyncTask that will asynchronously load the image.
 */
final class ImageLoadTask extends AsyncTask<Void, Void, DrawableHolder> {
    /**
     * Held weakly so a pending load does not keep a detached ImageView alive; getTargetView
     * returns null once the view is collected.
     */
    private final WeakReference<ImageView> imageViewRef;
    final String url;
    private final int targetWidth;
    private final int targetHeight;
    final ImageWorker loader;
    public ImageLoadTask(final ImageWorker loader, final ImageView imageView, final int width,
                         final int height, final String url) {
        super();
        this.loader = loader;
        this.imageViewRef = new WeakReference<ImageView>(imageView);
        this.targetWidth = width;
        this.targetHeight = height;
        this.url = url;
    }

    /**
     * Runs on the worker thread. Returns null when cancelled, unbound from the view, exiting
     * early, or out of memory twice.
     */
    private DrawableHolder loadBitmap() {
        BbmLog.logDebug("doInBackground - starting work ");

        // Wait here if work is paused and the task is not cancelled
        synchronized (loader.pauseLock) {
            // Loops because wait can return on an interrupt; the interrupt is swallowed and both
            // flags are checked again.
            while (loader.pauseWork && !isCancelled()) {
                try {
                    loader.pauseLock.wait();
                } catch (final InterruptedException e) {
                    // Ignore
                }
            }
        }
        DrawableHolder bitmap = null;
        if (loader.imageCache != null && !isCancelled() && getTargetView() != null
                && !loader.exitTasksEarly) {
            bitmap = loader.imageCache.get(url);
        }
        // If the bitmap was not found in the cache, this task has not been cancelled, the
        // ImageView is still bound to this task and the "exit early" flag is not set, then
        // load the bitmap; on running out of memory the cache is cleared and the load retried once
        final ImageView imageView = getTargetView();
        // The view is fetched again after the cache lookup because it may have been rebound to
        // another task in the meantime.
        if (bitmap == null && !isCancelled() && imageView != null && !loader.exitTasksEarly) {
            try {
                bitmap = loader.loadBitmap(url, targetWidth, targetHeight,
                        loader.keepAspectRatio ? imageView.getScaleType() : ImageView.ScaleType.CENTER_CROP);
            } catch (final OutOfMemoryError error) {
                BbmLog.logError(error, "Out of memory processing image");
                if (loader.imageCache != null) {
                    // Freeing the cached drawables makes room for the single retry. Without a
                    // cache there is no retry and null is returned.
                    loader.imageCache.clear();
                    try {
                        bitmap = loader.loadBitmap(url, targetWidth, targetHeight,
                                loader.keepAspectRatio ? imageView.getScaleType() : ImageView.ScaleType.CENTER_CROP);
                    } catch (final OutOfMemoryError e) {
                        // After a second failure the task gives up: null is returned and nothing
                        // is cached.
                        Alaskaki.getEventTracker().countOutOfMemory();
                        bitmap = null;
                    }
                }
            }
            if (bitmap != null && loader.imageCache != null) {
                loader.imageCache.put(url, bitmap);
            }
        }
        BbmLog.logDebug("doInBackground - finished work ");
        return bitmap;
    }

    @Override
    protected final DrawableHolder doInBackground(final Void... params) {
        return loadBitmap();

    }

    @Override
    protected final void onCancelled(final DrawableHolder bitmap) {
        super.onCancelled(bitmap);
        // Wakes any task blocked in the pause loop so it checks its flags again.
        synchronized (loader.pauseLock) {
            loader.pauseLock.notifyAll();
        }
    }

    @Override
    protected final void onPostExecute(final DrawableHolder holder) {
        // Nothing is shown for a failed load, or when the task is cancelled or the worker is
        // exiting early.
        if (holder == null || isCancelled() || loader.exitTasksEarly) {
            BbmLog.logDebug("onPostExecute cancel");
            return;
        }
        final ImageView imageView = getTargetView();
        if (imageView != null) {
            BbmLog.logDebug("onPostExecute - setting bitmap ");
            loader.displayImageFading(imageView, holder);
        }
    }

    /**
     * Returns the ImageView associated with this task as long as the ImageView's task still points
     * to this task as well. Returns null otherwise.
     */
    private ImageView getTargetView() {
        final ImageView imageView = imageViewRef.get();
        // A recycled view points to a newer task. Only the task it still points to may set its
        // image; a collected view also yields null.
        final ImageLoadTask bitmapWorkerTask = ImageWorker.getLoadTask(imageView);

        if (this == bitmapWorkerTask) {
            return imageView;
        }
        return null;
    }

}
