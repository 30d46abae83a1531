package com.melralin.ads;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.widget.ImageView;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.model.DrawableHolder;
import com.melralin.ui.GifImageDrawable;
import com.melralin.util.CommonUtils;
import com.melralin.util.IoUtils;
import com.melralin.util.image.AdImageLoader;
import com.melralin.util.image.ImageUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Fetches the images for the ads
 */
public final class ImageFetcher extends AdImageLoader {

    /**
     * Prefix for every log line from this fetcher; ImageLoadTask2 reads it too, so keep it
     * non-private.
     */
    final String logPrefix = "Pre-load Ad image :";

    /**
     * Whether local images are decoded with sampling to the requested size.
     */
    boolean useSampling = true;

    public ImageFetcher(Activity activity, int desiredWidth, int desiredHeight) {
        super(activity, desiredWidth, desiredHeight);
    }


    /**
     * Retrieves and returns an image first by attempting to read directly from a local file, if url is a local file, or by first downloading the image,
     * saving it locally in a temporary file and then retrieving the bitmap from the stored file.
     *
     * @param url        The image url (file or http url)
     * @param width      The desired image width
     * @param height     The desired image height
     * @param scaleType  The scale type to be applied before the loaded image is returned
     * @return           An {@link FetchResult} which may contain the image an error type and the status of the request in case it was Http
     */
    final FetchResult processImage(final String url, int width, int height, ImageView.ScaleType scaleType) {
        AppLog.logDebug("%sprocessImageAndGetResponseCode %s", logPrefix, url);
        // These fields are shared state read by the decode calls below, so each call overwrites
        // the size left by the previous one.
        imageWidth = width; //set the desired image width
        imageHeight = height; //set the desired image height

        byte[] byteArray = null;
        int imageSize = 0;
        final FetchResult  fetchResult = new FetchResult(this);

        Bitmap bitmap = null;
        final Uri uri = Uri.parse(url);
        // The scheme test ignores case. Anything else, including a plain path with no scheme,
        // takes the local-file branch.
        final boolean isHttpUrl = "http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme());

        if (isHttpUrl) {//remote image
            if (!CommonUtils.logIfFailed(downloader != null, logPrefix + "No HttpLoader set for this ImageFetcher")) {

                try {
                    // Element 0 holds the downloaded bytes and an optional element 1 holds the
                    // HTTP status as an Integer. A null array means the load was canceled.
                    final Object[] result = downloader.fetchWithResponseCode(new URL(url));
                    if (result == null) {
                        fetchResult.status = AdErrorType.CANCELED;
                        return fetchResult;
                    }

                    // The status is only checked when an Integer is present. A status of -1 counts
                    // as success, just like 200.
                    if (result.length > 1) {
                        if (result[1] instanceof Integer) {
                            fetchResult.httpStatus = ((Integer) result[1]);
                            if (fetchResult.httpStatus != HttpURLConnection.HTTP_OK && fetchResult.httpStatus != -1) {
                                fetchResult.status = AdErrorType.SERVER;
                                return fetchResult;
                            }
                        }
                    }
                    byteArray = (byte[]) result[0];
                    imageSize = byteArray.length;
                } catch (final MalformedURLException e) {
                    AppLog.logError(e, logPrefix + "Image loading has Malformed URL ");
                    fetchResult.status = AdErrorType.NO_CONNECTION;
                } catch (final IOException e) {
                    AppLog.logError(e, logPrefix + "Image loading hit io exception");
                    fetchResult.status = AdErrorType.NO_CONNECTION;
                } catch (IllegalStateException e) {
                    fetchResult.status = AdErrorType.CLIENT;
                    AppLog.logError(e, logPrefix + "HTTP headers issue hit, potential bad headers found ");
                } catch (OutOfMemoryError oomError) {
                    handleOutOfMemory(oomError);
                    fetchResult.status = AdErrorType.OUT_OFF_MEMORY;
                }
            } else {
                // if no http loader is set, use the URL connection directly
                BufferedInputStream bis = null;
                try {
                    AppLog.logWarning("%sno http loader set, use URLConnection for loading %s ;", logPrefix, url);
                    final URLConnection conn = new URL(url).openConnection();
                    // getContentLength returns -1 when the length is unknown. The size check
                    // further down uses the bytes actually read.
                    imageSize = conn.getContentLength();
                    bis = new BufferedInputStream(conn.getInputStream());
                    byteArray = IoUtils.readFully(bis, imageSize);
                } catch (final MalformedURLException e) {
                    AppLog.logError(e, logPrefix + "Image loading has Malformed URL");
                    fetchResult.status = AdErrorType.NO_CONNECTION;
                } catch (final IOException e) {
                    AppLog.logError(e, logPrefix + "Image loading hit io exception");
                    fetchResult.status = AdErrorType.NO_CONNECTION;
                } catch (IllegalStateException e) {
                    fetchResult.status = AdErrorType.CLIENT;
                    AppLog.logError(e, logPrefix + "HTTP headers issue hit, potential bad headers found ");
                } catch (OutOfMemoryError e) {
                    handleOutOfMemory(e);
                    fetchResult.status = AdErrorType.OUT_OFF_MEMORY;
                } finally {
                    IoUtils.closeQuietly(bis);
                }
            }

            // The test uses the size of the bytes actually read, since Content-Length may be
            // missing. Oversized or non-animated data falls through to the bitmap decode below.
            if (byteArray != null && byteArray.length <= maxImageBytes) {//only animated GIFs are handled here
                if (ImageUtil.isAnimatedGifBytes(byteArray)) {
                    // The GIF is built from the bytes in memory before the file copy is made. A
                    // failed copy sets the status but keeps the image, so the load still counts as
                    // successful.
                    fetchResult.image = new DrawableHolder(GifImageDrawable.fromBytes(byteArray));
                    try {
                        // The returned path is not stored, so cachedPath stays null for GIFs.
                        saveToTempFile(byteArray, uri);
                    } catch (IOException e) { // failed to create the temp file
                        fetchResult.status = AdErrorType.WRITE;
                        AppLog.logError(e, logPrefix + "Failed to save the clientAd image data in a temporary file");
                    } catch (OutOfMemoryError oomError) {
                        handleOutOfMemory(oomError);
                        fetchResult.status = AdErrorType.OUT_OFF_MEMORY;
                    }
                    return fetchResult;
                }
            }
        } else { // local asset
            File file = new File(uri.getPath()); //the url is expected to point to a local file
            // check if the file can be used as file stream, and how large it is
            if (file.length() < Integer.MAX_VALUE && (int) file.length() <= maxImageBytes) {
                // check if the asset is a GIF
                String abPath = uri.getPath();
                if (ImageUtil.isAnimatedGifFile(abPath)) {
                    fetchResult.image = new DrawableHolder(GifImageDrawable.fromString(abPath));
                    return fetchResult;
                }
            }
        }

        // Reached by remote data that was not handled as an animated GIF, and by local files that
        // are not animated GIFs or exceed maxImageBytes.
        if (isHttpUrl) { // Remote image
            // byteArray is null after any failure above. The status is already set and the image
            // stays null.
            if (byteArray != null) {
                ByteArrayInputStream inputStream = new ByteArrayInputStream(byteArray);
                FileOutputStream fos = null;
                File tempFile = null;
                boolean replacedTempImage = false;
                try {
                    File folder = getAdCacheDir();
                    if (folder != null) {
                        // The last path segment becomes the temp-file prefix. File.createTempFile
                        // requires a prefix of at least three characters.
                        tempFile = File.createTempFile(tempFilePrefix(uri), null, folder);
                        // Only files in the ads subfolder may be kept. Files in the plain cache
                        // dir are always deleted in the finally block.
                        replacedTempImage = true;
                    } else { // the ads subfolder is not available, fall back to the application cache dir
                        AppLog.logWarning("%sNot able to create the ads subfolder. Using application cache dir.", logPrefix);
                        tempFile = File.createTempFile(tempFilePrefix(uri), null, Alaskaki.getInstance().getCacheDir());
                    }
                    fos = new FileOutputStream(tempFile);
                    IoUtils.copyStream(inputStream, fos);

                    bitmap = ImageUtil.decodeScaledBitmap(tempFile.getAbsolutePath(), new Point(imageWidth, imageHeight), imageCache);
                    // The activity is held weakly. If it is gone, no image is built and the temp
                    // file is deleted.
                    if(bitmap != null && (activityRef.get() != null && activityRef.get().getResources() != null)){
                        fetchResult.image = new DrawableHolder(activityRef.get().getResources(), bitmap);
                    }

                } catch (IOException e) { // failed to save the image data as a file OR could not read from temp file in order to write it in cache
                    fetchResult.status = AdErrorType.IO;
                    AppLog.logError(e, logPrefix + "Not able to copy or to read from a temporary file in order to create images");
                } catch (OutOfMemoryError oomError) {
                    fetchResult.status = AdErrorType.OUT_OFF_MEMORY;
                    handleOutOfMemory(oomError);
                } finally {
                    IoUtils.closeQuietly(inputStream);
                    IoUtils.closeQuietly(fos);

                    if (tempFile != null) {
                        if (fetchResult.image != null) {
                            // 10485760 bytes is 10 MiB. The file is kept and its path reported
                            // only with a built image, more than 10 MiB free, and the ads
                            // subfolder.
                            if (tempFile.getFreeSpace() > 10485760L) {
                                if (replacedTempImage) { // wrote the temp image to the ads subfolder
                                    fetchResult.cachedPath = tempFile.getAbsolutePath();
                                } else { // no ads subfolder available, just delete as soon as possible
                                    tempFile.delete();
                                }
                            } else { //Not enough space. Log something and delete any temp file
                                AppLog.logWarning("%sNot enough space to save the image data in a file.", logPrefix);
                                // The status is set, but the image remains, so listeners still see
                                // a success.
                                fetchResult.status = AdErrorType.WRITE;
                                tempFile.delete();
                            }
                        } else { //Failed to create the image. Delete any file that has been saved
                            tempFile.delete();
                        }
                    }
                }
            }
        } else { // Local image
            try {
                // Unlike the remote path, the local decode also applies useSampling and the
                // requested scale type.
                bitmap = ImageUtil.decodeScaledBitmap(uri.getPath(), new Point(imageWidth, imageHeight), imageCache, useSampling, scaleType);
                if(bitmap != null && (activityRef.get() != null && activityRef.get().getResources() != null)){
                    fetchResult.image = new DrawableHolder(activityRef.get().getResources(), bitmap);
                }
            } catch (IOException e) { // error while decoding the bitmap
                fetchResult.status = AdErrorType.IO;
                AppLog.logError(e, logPrefix + "Not able to read from file in order to create images");
            }
        }

        return fetchResult;
    }

    /**
     * Saves the temporary data into a new file
     *
     * @param data the bytes composing the image
     * @param uri    the uri for the last path segment specifying uri path
     * @return null if data is null, otherwise the absolute path in the AdsSubfolder under the cache dir
     * @throws IOException  if it seems to not be able to create a file in size of data array
     * @throws OutOfMemoryError if some of the byte arrays cannot be allocated
     */
    private String saveToTempFile(byte[] data, Uri uri) throws IOException, OutOfMemoryError {
        String filePath = null;
        if(data != null){
            ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
            FileOutputStream fos = null;
            try {
                // getAdCacheDir may return null. File.createTempFile then uses the default
                // temporary directory.
                File tempFile = File.createTempFile(tempFilePrefix(uri), null, getAdCacheDir());
                // Free space minus the data size must reach 10 MiB. For example, 10 MiB free minus
                // 500 KiB of data gives 9.5 MiB, which is refused.
                if ((tempFile.getFreeSpace() - data.length) < 10485760L) {
                    tempFile.delete();
                    throw new IOException("Not enough space to save the image data");
                } else {
                    AppLog.logDebug("%sSave in temp file %s", logPrefix, tempFile.getPath());
                    fos = new FileOutputStream(tempFile);
                    IoUtils.copyStream(inputStream, fos);
                    filePath = tempFile.getAbsolutePath();
                }
            } finally {
                IoUtils.closeQuietly(inputStream);
                IoUtils.closeQuietly(fos);
            }
        }
        return filePath;
    }

    /**
     * Retrieves a {@code File} to be used in order to store a temporary file composed of bytes.
     * If access to the external cache directory is not available, the application's cache dir will be used instead.
     *
     * @return a File object where the Ad can be stored or null in case the folder could not be build
     */
    private static File getAdCacheDir(){
        boolean wasCreated;
        File dir = null;
        File externalDirParent = Alaskaki.getInstance().getExternalCacheDir();
        String subDir = getAdsSubfolderName();
        if (externalDirParent != null) {
            // subDir starts with a separator, so plain concatenation yields "<cache>/clientads".
            dir = new File(Alaskaki.getInstance().getExternalCacheDir() + subDir);
            if (!dir.exists()) {
                wasCreated = dir.mkdir();
            } else {
                // A non-directory entry with the same name counts as a failure and triggers the
                // fallback.
                wasCreated = dir.isDirectory();
            }
        } else {
            AppLog.logDebug("Not able to create an external cache dir for  %s", subDir);
            dir = null;
            wasCreated = false;
        }

        // Falls back to the internal cache dir whenever the external one is missing or unusable.
        if (!wasCreated) {//Will try to create the image into the cached dir
            dir = new File(Alaskaki.getInstance().getCacheDir() + subDir);
            if (!dir.exists()) {
                wasCreated = dir.mkdir();
            } else {
                wasCreated = dir.isDirectory();
            }
        }

        // Null only when neither the external nor the internal subfolder could be used.
        return wasCreated ? dir : null;
    }

    static String getAdsSubfolderName() {
        // The leading separator lets callers append this directly to a directory path.
        return String.format("%s%s", File.separator, "clientads");
    }

    private static String tempFilePrefix(Uri uri) {
        String segment = uri.getLastPathSegment();
        if (segment == null || segment.length() < 3) {
            return "ad_" + (segment == null ? "" : segment);
        }
        return segment;
    }

    /**
     * Recursively delete everything in {@code dir}.
     *
     * @param dir the directory to be deleted
     * @return if every entry could be deleted
     */
    static boolean deleteDirectory(File dir) {
        // listFiles returns null for a non-directory or on an I/O error. That case reports success
        // with nothing deleted. The directory itself is never deleted, only its contents.
        File[] files = dir.listFiles();
        boolean success = true;
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    // Children are removed first so the subdirectory is empty when it is deleted.
                    // Any failure deeper down still makes the overall result false.
                    success &= deleteDirectory(f);
                }
                if (!f.delete()) {
                    AppLog.logWarning("Failed to delete " + f);
                    success = false;
                } else {
                    AppLog.logDebug("Deleted file  " + f);
                }
            }
        }
        return success;
    }


    /**
     * Callers catch the error and continue, so this only reports and logs it. The caller then sets
     * OUT_OFF_MEMORY.
     */
    private void handleOutOfMemory(OutOfMemoryError error) {
        Alaskaki.getEventTracker().countOutOfMemoryAd();
        AppLog.logError(error, logPrefix + "Image loading hit oom exception");
    }
}
