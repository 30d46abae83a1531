package com.melralin.util.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.model.DrawableHolder;
import com.melralin.ui.ObservingImageView;
import com.melralin.util.CommonUtils;
import com.melralin.util.ExecutorPools;
import com.melralin.util.ObservableValue;
import com.melralin.util.QueuedUrlLoader;
import com.google.common.base.Optional;

import java.lang.ref.WeakReference;

/**
 * Loads images into ImageViews in a background task, showing a placeholder bitmap meanwhile and using a memory cache
 * when one is set.
 * 
 * Common usage is for loading images into ImageViews:
 * 
 * <pre>
 * {@code ImageWorker task = new ImageFetcher(context, 200, 200);
 * task.loadImage(imageUrl, imageView);
 * }
 * </pre>
 */
public abstract class ImageWorker {
	/**
	 * When set, it receives every finished image instead of this class updating the view.
	 */
	protected ImageLoadListener displayer;

	public QueuedUrlLoader downloader;
	public int imageHeight;
	public int imageWidth;
	public Bitmap loadingBitmap;
	public boolean fadeIn = true;
	public boolean exitTasksEarly = false;
	public boolean pauseWork = false;
	/**
	 * Guards pauseWork. Tasks waiting on it are woken by resumeWork through notifyAll.
	 */
	public final Object pauseLock = new Object();
	public boolean fadeInBitmap = true;
	/**
	 * While false, images are decoded to cover both requested dimensions (as CENTER_CROP),
	 * whatever the target view's scale type.
	 */
	public boolean keepAspectRatio = true;
	public BitmapPool imageCache;
	/**
	 * Whether images may be kept on disk. This worker keeps none: its images live in imageCache
	 * only, so the flag is recorded but changes nothing here.
	 */
	public boolean diskCacheEnabled = true;

	/**
	 * Held weakly so the worker does not keep the activity alive. Every use checks get() for null
	 * first.
	 */
	public final WeakReference<Activity> activityRef;

	protected ImageWorker(final Activity activity) {
		activityRef = new WeakReference<Activity>(activity);
	}

	/**
	 * Load an image specified by the url into an ImageView, sized to the view's layout or the display. If the image is
	 * found in the image cache, it is set immediately, otherwise a task is started to load it asynchronously.
	 * 
	 * @param url
	 *            The URL to load in the background
	 * @param imageView
	 *            The ImageView to bind the image to.
	 */
	public void loadImage(final String url, final ImageView imageView) {
		loadImage(url, imageView, false);
	}

	/**
	 * When loadingBitmapSet is true, the placeholder drawable gets no bitmap, so whatever the
	 * caller already shows is replaced by an empty drawable.
	 */
	public final void loadImage(final String url, final ImageView imageView, final boolean loadingBitmapSet) {
		int width = imageView.getLayoutParams().width;
		int height = imageView.getLayoutParams().height;
		if (activityRef.get() == null || activityRef.get().getResources() == null) {
			return;
		}
		final DisplayMetrics metrics = activityRef.get().getResources().getDisplayMetrics();
		// Non-positive layout sizes, such as MATCH_PARENT (-1) or WRAP_CONTENT (-2), fall back to
		// the full display size on that axis.
		if (width <= 0) {
			width = metrics.widthPixels;
		}

		if (height <= 0) {
			height = metrics.heightPixels;
		}
		doLoadImage(url, imageView, width, height, loadingBitmapSet);
	}

	public final void loadImage(final String url, final ImageView imageView, final int width, final int height) {
		doLoadImage(url, imageView, width, height, false);
	}

	private void doLoadImage(final String url, final ImageView imageView, final int width, final int height,
			final boolean loadingBitmapSet) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		boolean hasValidBounds = 0 < width && 0 < height;
		String preAssert = "Unsafe to decode images with a height or width less than or equal to zero %dW x %dH";
		if (!CommonUtils.logIfFailed(hasValidBounds, String.format(preAssert, width, height))) {
			DrawableHolder bitmap = null;
			if (imageCache != null) {
				bitmap = imageCache.getCachedImage(url);
			}
			if (bitmap != null) {
				// Bitmap found in memory cache
				checkPotentialWork(url, imageView);
				displayImage(imageView, bitmap);
			} else if (checkPotentialWork(url, imageView) && activityRef.get() != null
					&& activityRef.get().getResources() != null) {
				final ImageLoadTask task = new ImageLoadTask(this, imageView, width, height, url);
				final Bitmap loadImage = this.loadingBitmap;
				// The placeholder carries a weak link to the task, which is how getLoadTask later
				// finds it from the view.
				final AsyncDrawable asyncDrawable = new AsyncDrawable(activityRef.get().getResources(),
						loadingBitmapSet ? null : loadImage, task);
				if (imageView instanceof ObservingImageView) {
					((ObservingImageView) imageView).clearImage();
				}
				imageView.setImageDrawable(asyncDrawable);
				task.executeOnExecutor(ExecutorPools.executorForUrl(url, false));
			}
		}
	}

	protected void displayImage(final ImageView imageView, final DrawableHolder drawable) {
		if (displayer != null) {
			displayer.showBitmap(imageView, drawable);
		} else if (imageView instanceof ObservingImageView) {
			((ObservingImageView) imageView).setObservableImage((new ObservableValue<DrawableHolder>(drawable)));
		} else {
			final Optional<Bitmap> image = ImageUtil.getBitmapFromImage(drawable);
			imageView.setImageBitmap(image.isPresent() ? image.get() : null);
		}
	}

	/**
	 * Decode and sample down a bitmap from a resource to the image width and height of this worker to avoid out of
	 * memory errors.
	 * 
	 * @param resId
	 *            The resource id to load.
	 */
	public final void loadResourceImage(final int resId) {
		if (activityRef.get() == null || activityRef.get().getResources() == null) {
			return;
		}
		try {
			// Samples down only with a positive target size; otherwise the resource is decoded at
			// full size.
			if ((imageHeight > 0) && (imageWidth > 0)) {
				loadingBitmap = ImageUtil.decodeSampledResource(activityRef.get().getResources(), resId, imageWidth,
						imageHeight);
			} else {
				loadingBitmap = BitmapFactory.decodeResource(activityRef.get().getResources(), resId);
			}
		} catch (final OutOfMemoryError e) {
			if ((imageHeight > 0) && (imageWidth > 0)) {
				AppLog.logError("Cannot load resource image with best scale");
			} else {
				AppLog.logError("Cannot load resource image without scale, maybe we should scale?");
			}
			Alaskaki.getInstance().onLowMemory();
		}
	}

	/**
	 * Sets up the image cache of this ImageWorker with the given parameters.
	 */
	public final void initImageCache(final ImageOptions cacheParams) {
		if(activityRef.get() != null) {
			imageCache = BitmapPool.getInstance(cacheParams, activityRef.get());
		}
	}

	/**
	 * Makes running tasks exit early and wakes up paused ones.
	 */
	public final void cancelWork() {
		// Set before waking paused tasks, so they see the flag as soon as they resume.
		exitTasksEarly = true;
		resumeWork();
	}

	public final BitmapPool getImageCache() {
		return imageCache;
	}

	public static void cancelPotentialWork(final ImageView imageView) {
		final ImageLoadTask bitmapWorkerTask = getLoadTask(imageView);
		if (bitmapWorkerTask != null) {
			bitmapWorkerTask.cancel(true);
		}
	}

	/**
	 * Returns false only when the view's task already loads this same URL. A task for another URL
	 * is cancelled and true is returned.
	 */
	private static boolean checkPotentialWork(final String url, final ImageView imageView) {
		boolean bitmapWorkStarted = true;
		final ImageLoadTask bitmapWorkerTask = getLoadTask(imageView);
		if (bitmapWorkerTask != null) {
			if (!TextUtils.equals(url, bitmapWorkerTask.url)) {
				bitmapWorkerTask.cancel(true);
			} else {
				bitmapWorkStarted = false;
			}
		}
		return bitmapWorkStarted;
	}

	static ImageLoadTask getLoadTask(final ImageView imageView) {
		if (imageView == null) {
			return null;
		}
		final Drawable drawable = imageView.getDrawable();
		if (drawable instanceof AsyncDrawable) {
			final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
			return asyncDrawable.taskReference.get();
		}
		return null;
	}

	abstract protected DrawableHolder loadBitmap(String data, int width, int height, ScaleType scaleType);

	protected void displayImageFading(final ImageView imageView, final DrawableHolder image) {
		if (displayer != null) {
			displayer.showBitmap(imageView, image);
		} else if (imageView instanceof ObservingImageView) {
			((ObservingImageView) imageView).setObservableImage(image);
		} else if (fadeIn && (image.getBitmapDrawable() != null)) {
			// Fades in from transparent over 200 ms, used only when the image has a bitmap
			// drawable.
			final TransitionDrawable td = new TransitionDrawable(new Drawable[] {
					new ColorDrawable(Color.TRANSPARENT), image.getBitmapDrawable() });
			imageView.setImageDrawable(td);
			td.startTransition(200);
		} else {
			final Optional<Bitmap> bitmap = ImageUtil.getBitmapFromImage(image);
			imageView.setImageBitmap(bitmap.isPresent() ? bitmap.get() : null);
		}

	}

	/**
	 * Resume any paused work.
	 */
	public final void resumeWork() {
		synchronized (pauseLock) {
			pauseWork = false;
			if (!pauseWork) {
				pauseLock.notifyAll();
			}
		}
	}

	/**
	 * Remove any reference to the given {@link Activity} so that it can be garbage collected, and clear the image
	 * cache.
	 */
	public final void detachActivity(final Activity activity) {
		// Detaches only when given the activity this worker holds. Detaching some other activity
		// leaves the reference in place.
		if (activity != null && activityRef.get() != null && activityRef.get().equals(activity)) {
			AppLog.logDebug("Image Worker - removing reference");
			activityRef.clear();
			if (imageCache != null) {
				imageCache.clearCache();
				final BitmapPool cache = imageCache;
				if (activity != null && BitmapPool.activityRef.get() != null
						&& BitmapPool.activityRef.get().equals(activity)) {
					// BitmapPool.activityRef is static and shared by every worker. It is cleared
					// only when it points to the activity being detached.
					BitmapPool.activityRef.clear();
					cache.clearCache();
				}
			}
		}
	}

	/**
	 * Clears the image cache used for this task
	 */
	public final void closeImageCache() {
		if (imageCache != null) {
			imageCache.clearCache();
		}
	}
}
