package com.melralin.util.image;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.model.DrawableHolder;
import com.melralin.ui.GifImageDrawable;
import com.melralin.ui.ObservingImageView;
import com.melralin.util.CommonUtils;
import com.melralin.util.FileUtils;
import com.melralin.util.IoUtils;
import com.melralin.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 *  Image fetcher with the image width and height set on
 *  construction, which fades images in when displayed.
 */
@Deprecated
public final class LegacyImageLoader extends ImageFetcher {
	/**
	 * When false, decoding keeps inSampleSize at 1, so images load at full resolution whatever the
	 * requested size.
	 */
	public boolean downsample = true;

	/**
	 * Square target: the one size is used as both width and height.
	 */
	public LegacyImageLoader(Activity activity, int imageWidthHeight) {
		super(activity, imageWidthHeight, imageWidthHeight);
	}

	public LegacyImageLoader(Activity activity, int imageWidth, int imageHeight) {
		super(activity, imageWidth, imageHeight);
	}

    /**
     * Fetch the image from the specified URL.
     *
     * @param path The path (file or url) to download.
     */
	@Override
    protected final DrawableHolder loadBitmap(String path, final int imageWidth, final int imageHeight, final ImageView.ScaleType scaleType) {
        DrawableHolder out = null;
        
        int width = imageWidth, height = imageHeight;

        // A non-positive requested width or height falls back to the size given at construction.
        if (width <= 0 || height <= 0) {
        	width = this.imageWidth;
        	height = this.imageHeight;
        }

        // If neither size is positive, nothing is loaded and null is returned.
        if (width > 0 && height > 0) {
            InputStream in = null;
            try {
                if (path.startsWith("file://")) {
                    // Turns the file URL into a filesystem path. Error logs below then show this
                    // path, not the URL.
                    path = new URL(path).toURI().getPath();

                    byte[] imageBytes = FileUtils.readFileBytes(path);
                    // Animated GIFs skip sampling and the bitmap pool and keep all their frames.
                    if (ImageUtil.isAnimatedGifBytes(imageBytes)) {
                        out = new DrawableHolder(GifImageDrawable.fromBytes(imageBytes));
                    } else {
                        Resources r = null;

                        if (activityRef.get() != null) {
                            r = activityRef.get().getResources();
                        }

                        // If the activity is gone there are no resources, so out stays null.
                        if (r != null) {
	                        out = new DrawableHolder(r, decodeSampledBytes(imageBytes, width, height, imageCache, fadeInBitmap, downsample));
                        }
                    }
                } else {
                    URL url = new URL(path);
                    URLConnection conn = url.openConnection();
                    in = conn.getInputStream();
                    // This is -1 when the server sends no length, so it is only a size hint for
                    // reading.
                    int dataLength = conn.getContentLength();

                    byte[] imageBytes = IoUtils.readStreamBytes(in, dataLength);
                    if (ImageUtil.isAnimatedGifBytes(imageBytes)) {
                        out = new DrawableHolder(GifImageDrawable.fromBytes(imageBytes));
                    } else {
                        Resources r = null;

                        if (activityRef.get() != null) {
                            r = activityRef.get().getResources();
                        }

                        if (r != null) {
	                        out = new DrawableHolder(r, decodeSampledBytes(imageBytes, width, height, imageCache, fadeInBitmap, downsample));
                        }
                    }
                }
            } catch (OutOfMemoryError e) {
                // Out of memory is logged and tracked, and the pool is emptied so later loads have
                // room. This load returns null.
                AppLog.logError(e, "Couldn't process path %s, out of memory", path);
                Alaskaki.getEventTracker().countOutOfMemory();
                if (imageCache != null) {
                    imageCache.clear();
                }
            } catch (Exception e) {
                AppLog.logError(e, "Couldn't process path %s", path);
            } finally {
                // For file paths in is never opened and stays null.
                IoUtils.closeQuietly(in);
            }
        }
        return out;
    }

    /**
     *  Overridden to add fade-in
     */
    @Override
    protected final void displayImageFading(ImageView imageView, DrawableHolder d) {
    	// A null drawable shows nothing and skips the fade.
    	if (d != null) {
	    	super.displayImageFading(imageView, d);

	    	if (imageView instanceof ObservingImageView) {
				// Fades from transparent to opaque over 150 ms, only on observing views.
				final ObjectAnimator fade = ObjectAnimator.ofFloat(imageView, "alpha", 0.0f, 1.0f);
				fade.setDuration(150);
				fade.start();
	    	}
    	}
    }
    
    /**
     * Decode and sample down a bitmap from a byte array to avoid OutOfMemory errors. This
     * will load a bitmap into memory that is roughly the size you specify in the parameters.
     *
     * @param bytes The raw image data
     * @param reqWidth The requested final width of the bitmap
     * @param reqHeight The requested final height of the bitmap
     * @param reuseBitmaps If reusable bitmap should be used
     * @param preserveImageData If the image should be sampled down towards the requested size
     * @return a bitmap sampled down from the source image
     * @throws IOException
     */
    public static Bitmap decodeSampledBytes(byte[] bytes,
            int reqWidth, int reqHeight, BitmapPool bitmapPool, boolean reuseBitmaps, boolean preserveImageData)
            throws IOException, OutOfMemoryError {
        Bitmap ret = null;

        // Decode the image dimensions from the given bytes
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass only fills outWidth, outHeight and outMimeType. No pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

        // Calculate the sample size we should use
        options.inSampleSize = 1;
        if (preserveImageData) {
        	options.inSampleSize = computeSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        }

        // Only pull a reusable bitmap if the option is set and we're using API level 11 or above
        if (reuseBitmaps &&
            CommonUtils.isSdk11OrLater() &&
            !options.outMimeType.equals("image/gif")) {
            // GIFs never decode into a pooled bitmap.
            ImageUtil.setReusableBitmap(options, bitmapPool);
        }
        options.inMutable = true;

        // Now actually decode the image with the sample size we calculated from above
        options.inJustDecodeBounds = false;
        if (!StringUtils.isBlank(options.outMimeType) && options.outMimeType.equals("image/jpeg")) {
            // JPEG has no alpha, so RGB_565 uses 2 bytes per pixel instead of 4. Dithering reduces
            // banding.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inDither = true;
        }

        // Applied last so the low-memory settings override the choices above.
        if(ImageUtil.isPreferLowMemory()){
        	options = ImageUtil.applyLowMemoryOptions(options);
        }

        // A null result or a caught failure falls through to one more decode below. An
        // out-of-memory error in that last decode reaches the caller.
        try {
            // First try decoding with the select options
            ret = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

            if (ret != null) {
                return ret;
            }
        } catch (OutOfMemoryError e) {
            AppLog.logError(e);
	        Alaskaki.getEventTracker().countOutOfMemory();

	        // Try evicting from the cache to make room
            if (bitmapPool != null) {
                bitmapPool.clear();

                // Try again after removing some items from the pool
                ret = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

                if (ret != null) {
                    return ret;
                }
            }
        } catch (Exception e) {
            AppLog.logError(e);
            // We hit some kind of generic exception, choose to try again
        } finally {
            // Clears any pooled bitmap, so the final attempt decodes into a new bitmap.
            options.inBitmap = null;
        }

        // Last attempt without a reusable bitmap
    	ret = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

    	// Null if the bytes cannot be decoded.
    	return ret;
    }

    @Override
    public final void loadImage(String path, ImageView imageview) {
    	// The size set at construction wins when both sides are positive.
    	if (imageHeight > 0 && imageWidth > 0) {
    		super.loadImage(path, imageview, imageWidth, imageHeight);
    	} else {
	        super.loadImage(path, imageview);
    	}
    }

    /**
     * Returns the sample factor for downsampling.
     */
    private static int computeSampleSize(int width, int height,
            int targetWidth, int targetHeight) {
        if (height == 0 || width == 0 ||
            targetHeight == 0 || targetWidth == 0) {
            return 1;
        }

        int sample_size = 1;

        final int maxD = ImageUtil.getMaxBitmapDimension(Alaskaki.getInstance());

        // First doubles until both sides fit the maximum bitmap dimension. For example, 8000x6000
        // with a maximum of 4096 gives 2.
        while (height / sample_size > maxD || width / sample_size > maxD) {
        	sample_size *= 2;
        }

        // Keeps doubling while both halved sides still exceed the target. For example, 4000x3000
        // to 500x500 gives 4 and decodes at 1000x750. The result is always a power of two.
        if (height > targetHeight || width > targetWidth) {
            final int half_height = height / 2;
            final int half_width = width / 2;
            while ((half_height / sample_size) > targetHeight &&
                   (half_width / sample_size) > targetWidth) {
                sample_size *= 2;
            }
        }
        return sample_size;
    }
}
