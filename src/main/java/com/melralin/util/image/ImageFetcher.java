package com.melralin.util.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Point;
import android.media.ExifInterface;
import android.net.Uri;
import android.widget.ImageView.ScaleType;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.model.DrawableHolder;
import com.melralin.ui.GifImageDrawable;
import com.melralin.util.CommonUtils;
import com.melralin.util.IoUtils;
import com.melralin.util.StringUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Decodes http/https URLs or local paths into DrawableHolders. Small animated GIFs become
 * GifImageDrawables, and everything else becomes a sampled bitmap.
 */
public class ImageFetcher extends ImageWorker {
	/**
	 * Size limit for treating an image as an animated GIF: 1024 * 512 = 524288 bytes. Larger
	 * images take the bitmap path.
	 */
	public int maxImageBytes = 1024 * 512;

	/**
	 * Initialize providing a square target size for the processed images.
	 * 
	 * @param activity
	 * @param squareSize
	 */
	public ImageFetcher(final Activity activity, final int squareSize) {
		super(activity);
		setImageSize(squareSize, squareSize);
	}

	public ImageFetcher(final Activity activity, final int width, final int height) {
		super(activity);
		setImageSize(width, height);
	}

	public ImageFetcher(final Activity activity, final ImageLoadListener loadListener) {
		super(activity);
		// -1 marks that no target size is known yet. loadBitmap overwrites both dimensions before
		// each decode.
		setImageSize(-1, -1);
		displayer = loadListener;
	}

	private void setImageSize(final int width, final int height) {
		imageWidth = width;
		imageHeight = height;
	}

	/**
	 * Returns null when the download or decode fails, or when the activity or its resources are
	 * gone.
	 */
	private DrawableHolder decodeImage(final String url, final ScaleType scaleType) {
		byte[] imageBytes = null;
		int expectedLength = 0;
		DrawableHolder bmp = null;
		// Check for URL vs. local.
		Uri u = Uri.parse(url);
		// Only http and https count as remote. Any other scheme, or a bare path, is read as a
		// local file.
		final boolean isUrl = "http".equalsIgnoreCase(u.getScheme())
				|| "https".equalsIgnoreCase(u.getScheme());
		if (isUrl) {
			if (CommonUtils.logIfFailed((downloader == null? false : true),
					"No HttpLoader set for this ImageFetcher")) {
				BufferedInputStream in = null;
				try {
					final URL myUrl = new URL(url);
					final URLConnection connection = myUrl.openConnection();
					expectedLength = connection.getContentLength();
					in = new BufferedInputStream(connection.getInputStream());
					imageBytes = IoUtils.readBytes(in, expectedLength);
				} catch (MalformedURLException e) {
					AppLog.logError(e, "Image loading has Malformed URL ");
				} catch (IOException io) {
					AppLog.logError(io, "Image loading hit io exception");
				} catch (final IllegalStateException i) {
					AppLog.logError(i, "HTTP headers issue hit, potential bad headers found ");
				} catch (final OutOfMemoryError oom) {
					// OutOfMemoryError is caught so one oversized image does not end the load. The
					// app is told memory is low.
					Alaskaki.getInstance().onLowMemory();
					AppLog.logError(oom, "Image loading hit OOM exception");
				} finally {
					IoUtils.closeQuietly(in);
				}
			} else {
				try {
					imageBytes = downloader.fetchBytes(new URL(url));
					expectedLength = imageBytes.length;
				} catch (MalformedURLException e) {
					AppLog.logError(e, "Image loading has Malformed URL ");
				} catch (IOException io) {
					AppLog.logError(io, "Image loading hit io exception");
				} catch (final IllegalStateException i) {
					AppLog.logError(i, "HTTP headers issue hit, potential bad headers found ");
				} catch (final OutOfMemoryError oom) {
					AppLog.logError(oom, "HTTP loading hit OOM");
					Alaskaki.getInstance().onLowMemory();
				}
			}

			// The animated path is taken only when the downloaded length is within maxImageBytes.
			// Otherwise the same bytes go on to the bitmap decode below.
			if (imageBytes != null && imageBytes.length <= maxImageBytes && ImageUtil.isAnimatedGifBytes(imageBytes)) {
				return new DrawableHolder(GifImageDrawable.fromBytes(imageBytes));
			} 
			
		} else {
			// Check if the path is GIF file.
			File f = new File(url);
			// The long check keeps the int cast from wrapping. A file of 2^32 + 10 bytes would
			// cast to 10 and pass the size test.
			if (f.length() < Integer.MAX_VALUE && (int)f.length() <= maxImageBytes) {
				String path = u.getPath();
				if (ImageUtil.isAnimatedGifFile(path)) {
					return new DrawableHolder(GifImageDrawable.fromString(path));
				}
				
			}
		}

		// If not GIF file, regular processing.
		if (isUrl) {
			// Write the downloaded bytes to a temp file and decode it scaled.
			if (imageBytes != null) {
				// decodeScaledBitmap takes a path, so the downloaded bytes are first written to a
				// file in the cache directory.
				ByteArrayInputStream bais = new ByteArrayInputStream(imageBytes);
				File tempFile = null;
				FileOutputStream fos = null;
				try {
					final String fileName = "img" + u.getLastPathSegment();
					final File cacheDir = Alaskaki.getInstance().getCacheDir();
					tempFile = File.createTempFile(fileName, null, cacheDir);
					fos = new FileOutputStream(tempFile);
					IoUtils.copy(bais, fos);
					final Bitmap bitmap = ImageUtil.decodeScaledBitmap(tempFile.getAbsolutePath(), new Point(imageWidth,
							imageHeight), imageCache);
					if (bitmap != null && activityRef.get() != null && activityRef.get().getResources() != null) {
						bmp = new DrawableHolder(activityRef.get().getResources(), bitmap);
					}
				} catch (IOException e) {
					AppLog.logError(e, "Failed loading image: %s by IOE", u.toString());
				} catch (OutOfMemoryError oom) {
					AppLog.logError(oom, "Failed loading image: %s by OOM", u.toString());
					Alaskaki.getInstance().onLowMemory();
				} finally {
					IoUtils.closeQuietly(bais);
					IoUtils.closeQuietly(fos);
					// The temp file is deleted whether the decode succeeded or failed.
					if (tempFile != null) {
						tempFile.delete();
					}
				}
			}
		} else {
			try {
				final Bitmap bitmap = ImageUtil.decodeScaledBitmap(u.getPath(), new Point(imageWidth, imageHeight),
						imageCache, fadeInBitmap, scaleType);
				if (bitmap != null && activityRef.get() != null && activityRef.get().getResources() != null) {
					bmp = new DrawableHolder(activityRef.get().getResources(), bitmap);
				}
			} catch (IOException e) {
				AppLog.logError(e);
			}

		}
		return bmp;
	}

	/**
	 * Loads the image at the given URL or path, scaled to the given size.
	 * 
	 * @param url
	 *            The http URL or local path of the image
	 * @return The loaded and resized image
	 */
	@Override
	protected DrawableHolder loadBitmap(final String url, final int width, final int height,
			final ScaleType scaleType) {
		// decodeImage reads the target size from these worker fields rather than from parameters,
		// so they must be set before the call.
		imageWidth = width;
		imageHeight = height;
		return decodeImage(url, scaleType);
	}

	/**
	 * Decodes a file with bitmap reuse and EXIF thumbnail reading enabled, using center crop scaling.
	 */
	public static Bitmap decodeBitmap(final String fileName, final int reqWidth, final int reqHeight) {
		return decodeSampledBitmap(fileName, reqWidth, reqHeight, null, true, true, ScaleType.CENTER_CROP);
	}

	/**
	 * Decode and bitmap, avoiding having the image in memory twice (once compressed, once uncompressed). First decode
	 * the image without memory allocation to check the dimensions. Then decode again choosing the optimal sample size.
	 */
	public static Bitmap decodeSampledBitmap(final String fileName, final int reqWidth, final int reqHeight,
			final BitmapPool cache, final boolean reuseBitmaps, final boolean readThumbnail, final ScaleType scaleType) {
		Bitmap bitmap = null;
		FileInputStream fis = null;
		Options options = new Options();
		// A null or blank name returns null before any file access.
		if (fileName == null || StringUtils.isBlank(fileName)) {
			return null;
		}
		// Try just checking the thumbnail first.
		final boolean exifThumbnail;
		byte[] thumbnailData;
		if (readThumbnail) {
			thumbnailData = readExifThumbnail(fileName);
			// An empty thumbnail array counts as no thumbnail.
			exifThumbnail = ((thumbnailData != null && thumbnailData.length > 0) ? true : false);
		} else {
			thumbnailData = null;
			exifThumbnail = false;
		}
		// First, check bounds and determine sample size.
		options.inJustDecodeBounds = true;
		try {
			// Note that these calls does not increase memory usage significantly.
			if (exifThumbnail) {
				BitmapFactory.decodeByteArray(thumbnailData, 0, thumbnailData.length, options);
			} else {
				// Try to open the file, if that fails bail.
				try {
					fis = new FileInputStream(fileName);
					BitmapFactory.decodeStream(fis, null, options);
				} catch(Exception e) {
					AppLog.logDebug("Failed to fetch bitmap", e);					
				} finally {
					IoUtils.closeQuietly(fis);
				}
			}
		} catch (final OutOfMemoryError oom) {
			AppLog.logInfo("ImageFetcher failed out of memory", oom);
			return null;
		}
		options.inJustDecodeBounds = false;

		// Calculate inSampleSize and set options
		int sampleSize = exifThumbnail ? calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight,
				scaleType) : 1;
		int actualSize = calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight, scaleType);
		try {
			if (exifThumbnail) {
				options.inSampleSize = sampleSize;
				if (reuseBitmaps && CommonUtils.isSdk11OrLater() && !options.outMimeType.equals("image/gif")) {
					ImageUtil.setReusableBitmap(options, cache);
				}
				if (ImageUtil.isPreferLowMemory()) {
					options = ImageUtil.applyLowMemoryOptions(options);
				}
				bitmap = BitmapFactory.decodeByteArray(thumbnailData, 0, thumbnailData.length, options);
				// If the decoder did not draw into the reusable bitmap, that bitmap is recycled
				// and dropped, so the full-file decode below does not try to reuse it.
				if (options.inBitmap != null && bitmap != options.inBitmap) {
					options.inBitmap.recycle();
					options.inBitmap = null;
				}
			}

			// Reached when there is no thumbnail or the thumbnail decode returned null. The full
			// file is then decoded.
			if (bitmap == null) {
				// If not found exif thumbnail or failed to read exif thumbnail use input stream
				if (exifThumbnail) {
					// The bounds read earlier belong to the thumbnail, so read the file's own bounds.
					options.inJustDecodeBounds = true;
					fis = new FileInputStream(fileName);
					BitmapFactory.decodeStream(fis, null, options);
					IoUtils.closeQuietly(fis);
					options.inJustDecodeBounds = false;
					actualSize = calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight,
							scaleType);
				}
				fis = new FileInputStream(fileName);
				options.inSampleSize = actualSize;
				if (reuseBitmaps && CommonUtils.isSdk11OrLater() && !options.outMimeType.equals("image/gif")) {
					ImageUtil.setReusableBitmap(options, cache);
				}
				if (ImageUtil.isPreferLowMemory()) {
					options = ImageUtil.applyLowMemoryOptions(options);
				}
				bitmap = BitmapFactory.decodeStream(fis, null, options);
				if (options.inBitmap != null && bitmap != options.inBitmap) {
					options.inBitmap.recycle();
					options.inBitmap = null;
				}
			}
		} catch (final Exception e) {
			AppLog.logDebug("Failed to fetch bitmap", e);
			bitmap = null;
		} catch (final OutOfMemoryError oom) {
			AppLog.logInfo("Unable to fetch bitmap", oom);
			bitmap = null;
		} finally {
			IoUtils.closeQuietly(fis);
		}
		return bitmap;
	}

	/**
	 * Returns null when the file has no thumbnail or cannot be read.
	 */
	private static byte[] readExifThumbnail(final String filename) {
		byte[] thumbnail = null;
		try {
			final ExifInterface exif = new ExifInterface(filename);
			if (exif.hasThumbnail()) {
				thumbnail = exif.getThumbnail();
			}
		} catch (final IOException e) {
			// file doesn't exist or is unreadable
		}
		return thumbnail;
	}

	/**
	 * Calculate an inSampleSize for use in a {@link BitmapFactory.Options} object when decoding bitmaps using the
	 * decode* methods from {@link BitmapFactory}. The requested size is capped at the maximum bitmap dimension. This
	 * implementation does not ensure a power of 2 is returned for inSampleSize.
	 * 
	 * @return The value to be used for inSampleSize
	 */
	private static int calculateInSampleSize(final int actualWidth, final int actualHeight, final int desiredWidth,
			final int desiredHeight, final ScaleType scaleType) {
		final int maxWidth = ImageUtil.getMaxBitmapDimension(Alaskaki.getInstance());
		// A non-positive or oversized request on either axis uses the maximum bitmap dimension, so
		// a request of 0 becomes that maximum.
		final int width = desiredWidth > 0 && desiredWidth <= maxWidth ? desiredWidth : maxWidth;
		final int height = desiredHeight > 0 && desiredHeight <= maxWidth ? desiredHeight : maxWidth;

		// Calculate ratios of height and width to requested height and width
		float ratio;
		// Worked example, 4000x3000 into 400x400. With CENTER_CROP, 4000*400 > 400*3000 picks the
		// height ratio 7.5, which rounds to 8 and gives 500x375. Fitting picks the width ratio 10
		// instead, which gives 400x300.
		if (scaleType == ScaleType.CENTER_CROP) {
			// cover the target on both axes, the overflow gets cropped.
			if (actualWidth * height > width * actualHeight) {
				ratio = (float) actualHeight / height;
			} else {
				ratio = (float) actualWidth / width;
			}
		} else {
			// fit inside the target on both axes.
			if (actualWidth * height < width * actualHeight) {
				ratio = (float) actualHeight / height;
			} else {
				ratio = (float) actualWidth / width;
			}
		}
		// Rounds rather than floors: 1.4 gives 1 and 1.5 gives 2. A ratio under 0.5 rounds to 0
		// and is lifted to 1, so the image is never upscaled.
		int inSampleSize = Math.round(ratio);
		inSampleSize = inSampleSize > 0 ? inSampleSize : 1;

		// additionally test if we need to sample down since we're... too big.
		if (actualWidth / inSampleSize > maxWidth || actualHeight / inSampleSize > maxWidth) {
			// resample down for one size. Don't worry about optimal.
			inSampleSize = Math.round(actualWidth > actualHeight ? (float) actualWidth / width
					: (float) actualHeight / height);
			inSampleSize = inSampleSize > 0 ? inSampleSize : 1;
		}

		return inSampleSize;
	}

}
