/*
 * Builds file paths for new pictures and videos, and saves copies into the public pictures folder.
 * It also compresses bitmaps into JPEG files under a byte limit, decodes downsampled bitmaps with
 * EXIF rotation applied, and turns content URIs into file paths. It also detects GIF and TIFF
 * content from leading bytes and renders drawables or GIF frames into plain or circular bitmaps.
 * The decode paths share `preferLowMemory`, which routes them through `applyLowMemoryOptions`, and
 * `gifHeader` caches the contacts provider's photo size limit. `compressImageInPlace` chains
 * `decodeScaledBitmap` into `compressJpegImage`, while the decode helpers run a bounds-only pass
 * before the real decode so that sample size, pool matching and the JPEG low-memory check have
 * dimensions and a MIME type.
 */
package com.melralin.util.image;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.model.DrawableHolder;
import com.melralin.model.FileTransfer2;
import com.melralin.ui.GifImageDrawable;
import com.melralin.ui.ObservingImageView;
import com.melralin.util.FileUtils;
import com.melralin.util.IoUtils;
import com.melralin.util.ObservableValue;
import com.melralin.util.CommonUtils;
import com.melralin.util.StringUtils;
import com.melralin.util.TransferFileUtils;
import com.cropimage.CropImageUtils;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.io.ByteStreams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.channels.NonReadableChannelException;
import java.nio.channels.NonWritableChannelException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

public final class ImageUtil {
    /**
     * Returns a path in the transfer directory named only by the current millisecond, so two calls
     * in the same millisecond with the same flag produce the same path. Only the string is built;
     * no file is created on disk.
     */
    public static String newImagePath(final Context mContext, boolean gif) {
        File transferDir = TransferFileUtils.getTransferDirectory(mContext);
        String extension = gif ? ".gif" : ".jpg";
        return transferDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + extension;
    }

    /**
     * @param originalFile if exists, used as prefix in filename
     * @return a new video path built by appending a timestamp and the ".mp4" suffix to originalFile's name
     */
    public static String newVideoPath(final Context context, String originalFile) {
        // Fallback name used when `originalFile` gives no usable name; a null `originalFile` makes
        // `new File` throw, which the catch below logs before this value is kept.
        String fname = String.valueOf(System.currentTimeMillis());
        //if originalFile seems legit
        try {
            // Only the last path element is used. For example "/videos/clip.mp4" gives "clip.mp4",
            // which becomes "clip_<millis>.mp4" in the transfer directory.
            String fn_tmp = new File(originalFile).getName();
            if (!TextUtils.isEmpty(fn_tmp)) {
                //remove mp4 suffix
                if (fn_tmp.contains(".mp4")) {
                    // `replace` removes every occurrence, not just a trailing one, so "a.mp4.mp4"
                    // becomes "a" before the timestamp is added.
                    fn_tmp = fn_tmp.replace(".mp4", "");
                }
                //now append a suffix to make sure it is unique
                fname = fn_tmp + "_" + String.valueOf(System.currentTimeMillis());
            }
        }
        catch (Exception ex) {
            AppLog.logWarning(ex, "Unable to get file name");
        }
        // The ".mp4" suffix is always appended, whatever the source name ended with.
        return TransferFileUtils.getTransferDirectory(context).getAbsolutePath() + File.separator + fname + ".mp4";
    }

    /**
     * @param mimeType should be something like "image/jpeg" or "image/tiff"
     * @return new picture URI that can be passed to action intent.
     */
    public static Uri getNewPictureUri(final String mimeType) {
        // Only a `File` object is built by `createPictureFile`; the returned file URI points at a
        // path that does not exist until some other code, such as a camera app, writes to it.
        final File newFile = createPictureFile(mimeType);
        return Uri.fromFile(newFile);
    }

    public static File createPictureFile(final String mimeType) {
        // Missing external storage is only logged; the method still goes on to build a path under
        // the public pictures directory.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            AppLog.logDebug("no external media available.");
        }
        final File galleryDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "BBM");
        // The result of `mkdirs` is ignored: an existing directory is fine, and a failed creation
        // only shows up later when the file is written.
        galleryDir.mkdirs();
        final String galleryPath = galleryDir.getPath();

        // `Locale.US` keeps the timestamp digits ASCII whatever the device locale is. The pattern
        // has one-second resolution, so two pictures of the same type created within one second
        // get the same name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.US);
        String timeStamp = sdf.format(new Date());
        // JPEG is the default, so a null or empty MIME type, or any type outside the three cases
        // such as "image/png", ends in ".jpg".
        String extension = ".jpg";
        if (!TextUtils.isEmpty(mimeType)) {
            switch (mimeType) {
                case "image/jpeg":
                    extension = ".jpg";
                    break;
                case "image/gif":
                    extension = ".gif";
                    break;
                case "image/tiff":
                    extension = ".tiff";
                    break;
            }
        }
        File newBbmPictureFile = new File(galleryPath + File.separator + "IMG_" + timeStamp + extension);
        return newBbmPictureFile;
    }

    public static void scanMediaFile(final Context context, final Uri picUri) {
        // Broadcasting the scan request makes the media scanner index the new file so that gallery
        // apps can list it.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(picUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * Copies file from sourcePathName to the public pictures folder
     * <br>The name of the file is constructed from "IMG_" + date_timestamp.extension
     *
     * @param sourcePathName the name of the source file
     * @param context        the Application context
     * @param filePrefix     the mime type that picks the extension of the file in the destination directory
     */
    public static void saveToGallery(String sourcePathName, Context context, String filePrefix) {
        // With a null source path or context the call does nothing at all, not even a toast.
        if (sourcePathName != null && context != null) {
            // The `filePrefix` argument is passed as a MIME type, so it only picks the extension
            // through the switch in `createPictureFile`.
            final Uri destPicUri = Uri.fromFile(createPictureFile(filePrefix));
            try {
                // The two channel exceptions are unchecked and not subclasses of `IOException`, so
                // each gets its own message; every failure shows a toast and returns before the
                // media scan.
                FileUtils.copyFile(sourcePathName, destPicUri.getPath());
            }
            catch (NonReadableChannelException source_ex) {
                CommonUtils.showToast(context, context.getString(R.string.save_picture_to_gallery_source_error));
                AppLog.logError(source_ex);
                return;
            }
            catch (NonWritableChannelException dest_ex) {
                CommonUtils.showToast(context, context.getString(R.string.save_picture_to_gallery_space_error));
                AppLog.logError(dest_ex);
                return;
            }
            catch (IOException ex) {
                CommonUtils.showToast(context, context.getString(R.string.save_picture_to_gallery_generic_error));
                AppLog.logError(ex);
                return;
            }
            // The scan and the success toast happen only after the copy completed without an
            // exception.
            scanMediaFile(context, destPicUri);
            CommonUtils.showToast(context, context.getString(R.string.save_picture_to_gallery_success));
        }
    }

    public static boolean compressJpegImage(Bitmap originalBitmap, String destFileName, boolean isAvatar) throws IOException {
        // Uses a 32768-byte (32 KiB) limit, and the next overload adds a starting quality of 95.
        return compressJpegImage(originalBitmap, destFileName, isAvatar, 32768L);
    }

    public static boolean compressJpegImage(Bitmap originalBitmap, String destFileName, boolean isAvatar, long maxImageSizeInBytes) throws IOException {
        // A starting quality of 95 makes the quality ladder below try 85, 75, 65 and 55 before any
        // resize.
        return compressJpegImage(originalBitmap, destFileName, isAvatar, maxImageSizeInBytes, 95);
    }

    /**
     * create a compressed jpeg image from a original bitmap and save it to a file,
     * lowering the quality and then the size until the file fits maxImageBytesLen.
     *
     * @param bitmap               original bitmap. It is recycled when isAvatar crops it to a square.
     * @param dest                 the destinated file to save the compressed image
     * @param isAvatar             crop the bitmap to a square first
     * @param maxImageBytesLen     the expected max size(bytes) of image that is saved to dest
     * @param startingImageQuality the jpeg quality of the first attempt
     * @return false if the bitmap is null or the image could not be made small enough.
     * @throws IOException
     */
    private static boolean compressJpegImage(Bitmap bitmap, String dest, boolean isAvatar, long maxImageBytesLen, int startingImageQuality) throws IOException {
        // A null bitmap returns false without touching `dest`, so an existing file there stays as
        // it was.
        if (bitmap == null) {
            return false;
        }

        Bitmap originalBitmap = bitmap;
        // `cropSquare` recycles the input whenever it has to crop, so the caller's bitmap cannot
        // be drawn after this call unless it was already square.
        if (isAvatar) {
            originalBitmap = cropSquare(originalBitmap);
        }

        File newImageFile = new File(dest);

        // Each attempt deletes and recreates the file so that `length()` reflects only the bytes
        // of the latest compression.
        if (newImageFile.exists()) {
            newImageFile.delete();
        }

        newImageFile.createNewFile();

        FileOutputStream out = null;
        boolean success = true;

        try {
            out = new FileOutputStream(newImageFile);

            // First attempt at the starting quality; if this file already fits, the while loop
            // never runs and the method returns true.
            originalBitmap.compress(Bitmap.CompressFormat.JPEG, startingImageQuality, out);
            out.close();

            long fileLen = newImageFile.length();

            AppLog.logDebug("ImageUtil.compressJpegImage: initial compress len=" + newImageFile.length()
                    + " W=" + originalBitmap.getWidth()
                    + " H=" + originalBitmap.getHeight()
                    + " maxFileSize=" + maxImageBytesLen
                    + " startingImageQuality=" + startingImageQuality
            );

            // Divisor factor for resizing: each resize divides the original dimensions by `2 *
            // resizeCount`, so a 1200-pixel-wide image becomes 600, then 300, then 200, then 150.
            // These are not successive halvings.
            int resizeCount = 1;
            boolean canDecrease = true;
            // Bitmap compressed by the quality loop; replaced by a downscaled copy of originalBitmap after each resize
            Bitmap scaledBitmap = originalBitmap;
            // Each pass first lowers JPEG quality on the current bitmap, then shrinks the original
            // and compresses the smaller copy at quality 95. The loop ends when the file is no
            // larger than the limit or the image cannot shrink further.
            while (fileLen > maxImageBytesLen && canDecrease) {
                // Compress by reducing image quality
                if (newImageFile.exists()) {
                    newImageFile.delete();
                }

                newImageFile.createNewFile();
                out = new FileOutputStream(newImageFile);

                // Quality varies from 0 (max compression) to 100 (no compression)
                int newJpegQuality = startingImageQuality - 10;
                // The ladder always restarts at `startingImageQuality - 10` and steps down by 10
                // while the quality is 50 or more. With a start of 90 it tries 80, 70, 60 and 50.
                // A `compress` that returns false also ends the ladder.
                while (newJpegQuality >= 50 && scaledBitmap.compress(Bitmap.CompressFormat.JPEG, newJpegQuality, out)) {
                    out.flush();
                    out.close();

                    // The size check reads the length of the freshly closed file at `dest`.
                    newImageFile = new File(dest);

                    AppLog.logDebug("ImageUtil.compressJpegImage: jpegQuality=" + newJpegQuality
                            + " len=" + newImageFile.length()
                            + " width=" + scaledBitmap.getWidth()
                            + " height=" + scaledBitmap.getHeight()
                            + " resizeCount=" + resizeCount
                            + " maxFileSize=" + maxImageBytesLen
                    );

                    // Here the size must be strictly below the limit, while the outer loop
                    // condition already stops when the size equals the limit.
                    if (newImageFile.length() < maxImageBytesLen) {
                        return success;
                    }

                    // The oversized result is discarded and an empty file is opened for the next,
                    // lower quality.
                    if (newImageFile.exists()) {
                        newImageFile.delete();
                    }

                    newImageFile.createNewFile();
                    out = new FileOutputStream(newImageFile);

                    // Decrease image quality for the next iteration
                    newJpegQuality -= 10;
                }

                // Closes the stream that the last ladder step left open on an empty file, before
                // the resize overwrites it.
                out.flush();
                out.close();

                // Compress by reducing image width and height
                int newWidth = originalBitmap.getWidth() / (resizeCount * 2);
                // Sizes come from `originalBitmap`, not from the previous scaled copy, so scaling
                // error does not build up across passes.
                int newHeight = originalBitmap.getHeight() / (resizeCount * 2);

                // Stop once the image can't be scaled down any further
                if (newWidth <= 0 || newHeight <= 0) {
                    // For example, a 3x3 bitmap gives 0 on its second resize (3 / 4). The flags
                    // below then end the outer loop and the method returns false.
                    AppLog.logWarning("Cannot scale down image size further width %d, height %d", newWidth, newHeight);
                    canDecrease = false;
                    success = false;
                    continue;
                }

                try {
                    AppLog.logDebug("ImageUtil.compressJpegImage: compress with reduced image size to width %d, height %d", newWidth, newHeight);

                    // The `false` filter flag selects nearest-neighbour sampling for the smaller
                    // copy.
                    scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, newWidth, newHeight, false);

                    newImageFile = new File(dest);
                    if (newImageFile.exists()) {
                        newImageFile.delete();
                    }

                    newImageFile.createNewFile();
                    out = new FileOutputStream(newImageFile);
                    // The scaled copy is written at fixed quality 95 and `fileLen` is refreshed,
                    // so the outer loop condition decides whether the quality ladder runs again on
                    // this smaller bitmap.
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                    out.flush();
                    out.close();
                    fileLen = newImageFile.length();

                    resizeCount += 1;
                }
                catch (OutOfMemoryError e) {
                    // Scaling ran out of memory, so the fallback below writes the unscaled bitmap
                    // at quality 0 to the same path.
                    AppLog.logError(e, "compress out of memory");
                    newImageFile = new File(dest);
                    if (newImageFile.exists()) {
                        newImageFile.delete();
                    }

                    try {
                        newImageFile.createNewFile();
                        out = new FileOutputStream(newImageFile);

                        // Fall back to the lowest quality of the unscaled bitmap
                        originalBitmap.compress(Bitmap.CompressFormat.JPEG, 0, out);
                        // The size is checked right after flushing, before the `finally` block
                        // closes the stream. A fallback that is still too large ends the loop with
                        // false.
                        out.flush();
                        if (newImageFile.length() < maxImageBytesLen) {
                            return true;
                        }
                        canDecrease = false;
                        success = false;
                    }
                    catch (OutOfMemoryError ex) {
                        AppLog.logError(ex, "compress out of memory");
                        // The out of memory is counted only when the fallback compress also runs out
                        // of memory.
                        Alaskaki.getEventTracker().countOutOfMemory();
                        return false;
                    }
                    finally {
                        try {
                            // Clearing `out` stops the outer `finally` from closing the same
                            // stream again.
                            out.close();
                            out = null;
                        }
                        catch (IOException ex) {
                            AppLog.logError("Could not close file", ex);
                        }
                    }
                }
            }

            // True when the loop ended because the file fit; false when the image could not be
            // scaled down further or the fallback file was still too big.
            return success;
        }
        catch (Exception e) {
            // File errors inside the loop are caught here and reported as false, so the declared
            // `IOException` can only come from the first `createNewFile` before this block.
            AppLog.logError("Could not compress image", e);
            return false;
        }
        finally {
            // Covers streams left open by an exception in mid-loop; closing a `FileOutputStream`
            // that is already closed has no effect.
            if (out != null) {
                try {
                    out.close();
                }
                catch (IOException ex) {
                    AppLog.logError("Could not close file", ex);
                }
            }
        }
    }

    public static boolean compressImageInPlace(String imageFile) {
        try {
            // The file is first decoded to fit a 320x320 target, with EXIF rotation applied, and
            // then overwritten at the same path by a JPEG of at most 32 KiB. A decode that yields
            // null makes `compressJpegImage` return false without touching the file.
            Point targetSize = new Point(320, 320);
            Bitmap bitmap = decodeScaledBitmap(imageFile, targetSize, (BitmapPool) null);
            return compressJpegImage(bitmap, imageFile, /* isAvatar */ false, 32768L);
        }
        catch (IOException | NullPointerException ex) {
            AppLog.logError(ex);
        }
        return false;
    }

    public static byte[] compressToByteArray(final Context ctx, final Bitmap bitmap) throws IOException {
        // A fixed file name in the cache directory is used, so concurrent calls write to the same
        // temporary file.
        final String uploadPath = ctx.getCacheDir() + File.separator + "tmp.jpg";
        // With `isAvatar` true the bitmap is cropped to a centred square and, if it was not
        // square, recycled. Starting at quality 90, the ladder tries 80 down to 50 before
        // shrinking toward the 1 MiB limit.
        final boolean compressed = ImageUtil.compressJpegImage(bitmap, uploadPath, true, 1024 * 1024L, 90);//1MB max
        if (compressed) {
            final File originalImageFile = new File(uploadPath);
            final FileInputStream fisInput;
            try {
                fisInput = new FileInputStream(originalImageFile);
                try {
                    // Reads the whole compressed file into memory; the temporary file is left in
                    // the cache directory.
                    final byte[] data = ByteStreams.toByteArray(fisInput);
                    return data;
                }
                finally {
                    IoUtils.closeQuietly(fisInput);
                }
            }
            catch (FileNotFoundException ex) {
                AppLog.logWarning(ex, "Failed to load compressed image=" + originalImageFile.getAbsolutePath());
            }
        }
        else {
            AppLog.logWarning("ImageUtil.compressJpegImageToByteArray: failed to compress bitmap to " + uploadPath);
        }
        // Null is returned both when compression fails and when the written file cannot be opened.
        return null;
    }

    public static Bitmap decodeScaledBitmap(final Context ctx, final Uri uri, final Point newSize) throws IOException {
        // URIs that resolve to a file path go through the path decoder, which also applies EXIF
        // rotation. Other URIs are stream-decoded by `decodeSampledUri2` without any rotation.
        final String filePath = TransferFileUtils.resolveFilePath(ctx, uri);
        return (filePath != null) ? decodeScaledBitmap(filePath, newSize, null, true, ImageView.ScaleType.CENTER_CROP) : decodeSampledUri2(ctx, uri, newSize.x, newSize.y);
    }

    public static Bitmap decodeScaledBitmap(String fullPath, Point newSize, BitmapPool bitmapPool) throws IOException {
        return decodeScaledBitmap(fullPath, newSize, bitmapPool, true, ImageView.ScaleType.CENTER_CROP);
    }

    public static Bitmap decodeScaledBitmap(String fullPath, Point newSize, BitmapPool bitmapPool, boolean deleteBitmapPool, ImageView.ScaleType scaleType) throws IOException {
        // The sampled decode is done by `ImageFetcher`, which gets the pool and scale type as
        // passed.
        final Bitmap originalImage = ImageFetcher.decodeSampledBitmap(fullPath, newSize.x, newSize.y, bitmapPool, deleteBitmapPool, false, scaleType);

        // The identity check means only EXIF orientations of 90, 180 or 270 degrees lead to a
        // rotated copy; any other orientation, or an EXIF read failure, returns the decoded bitmap
        // as it is.
        if (getRotationMatrix(fullPath).isIdentity() || originalImage == null) {
            return originalImage;
        }

        final int rotationAngle = getExifRotation(fullPath);
        // The EXIF data is read a second time here to get the angle for `CropImageUtils`.
        return CropImageUtils.scaleAndRotateBitmap(originalImage, newSize, rotationAngle);
    }

    public static Bitmap decodeScaledBitmap(String fullPath, Point newSize, ImageView.ScaleType scaleType) throws IOException {
        // Same as the overload above, but without a bitmap pool. It rotates through this class's
        // own `scaleAndRotateBitmap` instead of `CropImageUtils`.
        final Bitmap originalImage = ImageFetcher.decodeSampledBitmap(fullPath, newSize.x, newSize.y, /*BitmapPool*/ null, false, false, scaleType);

        if (getRotationMatrix(fullPath).isIdentity() || originalImage == null) {
            return originalImage;
        }

        final int rotationAngle = getExifRotation(fullPath);
        return scaleAndRotateBitmap(originalImage, newSize, rotationAngle);
    }

    /**
     * Resize the given bitmap according to the target size. The new bitmap will fit inside the target size.
     * If any errors, returns null.
     *
     * @param bitmap        the given bitmap.
     * @param newSize       the target size
     * @param rotationAngle the rotation angle. rotate the bitmap according to the rotation angle
     * @return the resized bitmap. or null if any errors
     */
    public static Bitmap scaleAndRotateBitmap(Bitmap bitmap, Point newSize, float rotationAngle) {
        // Stays null, and is returned as null, when the target or the source has a non-positive
        // dimension.
        Bitmap newBitmap = null;

        if (bitmap == null) {
            AppLog.logError("rotateImage failed :source bitmap is null");
            return null;
        }

        if ((newSize.x > 0) && (newSize.y > 0)) {
            int targetWidth = newSize.x;
            int targetHeight = newSize.y;
            int sourceHeight = bitmap.getHeight();
            int sourceWidth = bitmap.getWidth();

            if (sourceHeight > 0 && sourceWidth > 0) {
                // After a quarter turn the stored width becomes the displayed height, so the
                // limits are swapped before being compared with the unrotated source.
                if ((rotationAngle == 90) || (rotationAngle == 270)) {
                    targetWidth = newSize.y;
                    targetHeight = newSize.x;
                }

                boolean resize = false;
                // Worked example: a 4000x3000 source with a 1000x1000 target takes the first
                // branch: targetHeight = 3000 * (1000 / 4000) = 750, giving 1000x750. A 3000x4000
                // source takes the else branch: targetWidth = 3000 * (1000 / 4000) = 750, giving
                // 750x1000.
                if ((sourceWidth > targetWidth) || (sourceHeight > targetHeight)) {
                    resize = true;
                    if (sourceWidth > sourceHeight && sourceWidth > targetWidth) {
                        targetHeight = (int)((float)sourceHeight * ((float)targetWidth / (float)sourceWidth));
                    }
                    else {
                        targetWidth = (int)((float)sourceWidth * ((float)targetHeight / (float)sourceHeight));
                    }
                }
                else {
                    // A source already within the limits keeps its size; it is never scaled up.
                    targetWidth = sourceWidth;
                    targetHeight = sourceHeight;
                }

                if (resize || rotationAngle != 0) {
                    if (rotationAngle == 0) {
                        // With no rotation, a filtered scale to the computed size is enough.
                        newBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
                    }
                    else {
                        Matrix imageMatrix = new Matrix();
                        // The scale is applied before the rotation, and `createBitmap` returns the
                        // bounds of the transformed image. A 4000x3000 source with a 1000x1000
                        // target at 90 degrees is scaled by 0.25 to 1000x750 and comes out as
                        // 750x1000.
                        imageMatrix.postScale((float)targetWidth / (float)sourceWidth, (float)targetHeight / (float)sourceHeight);
                        imageMatrix.postRotate(rotationAngle);
                        newBitmap = Bitmap.createBitmap(bitmap, 0, 0, sourceWidth, sourceHeight, imageMatrix, true);
                    }
                }
                else {
                    // When neither scaling nor rotation is needed, the caller gets the input
                    // instance itself, so recycling the result also recycles the source.
                    newBitmap = bitmap;
                }
            }
            else {
                AppLog.logError("rotateImage failed : source image's size is %d X %d", sourceHeight, sourceWidth);
            }
        }
        else {
            AppLog.logError("rotateImage failed: target's size is %d X %d", newSize.x, newSize.y);
        }

        return newBitmap;
    }

    private static Matrix getRotationMatrix(String fullPath) {
        // Only exact angles of 90, 180 and 270 rotate the matrix. In this class it serves only as
        // an identity test before a rotation is done.
        Matrix matrix = new Matrix();
        switch (getExifRotation(fullPath)) {
            case 90:
                matrix.postRotate(90);
                break;
            case 180:
                matrix.postRotate(180);
                break;
            case 270:
                matrix.postRotate(270);
                break;
        }
        return matrix;
    }

    public static int getExifRotation(String fullPath) {
        // -1 is kept when opening the EXIF data throws, and the default case passes it through
        // unchanged.
        int exifRotation = -1;
        try {
            ExifInterface exif = new ExifInterface(StringUtils.nullToEmpty(fullPath));
            exifRotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        }
        catch (IOException ex) {
            AppLog.logError(ex);
        }
        // Only the three rotation tags and the normal tag map to angles (90, 180, 270, 0). Any
        // other orientation value, for example a flip, is returned as its raw EXIF tag number,
        // which callers compare against 90, 180 and 270 only.
        switch (exifRotation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                exifRotation = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                exifRotation = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                exifRotation = 270;
                break;
            case ExifInterface.ORIENTATION_NORMAL:
                exifRotation = 0;
                break;
            default:
        }
        return exifRotation;
    }

    /**
     * @param context the context used to query the contacts provider
     * @return the cached maximum contact photo size in pixels, or -1 if it could not be queried
     */
    public static int getContactPhotoMaxSizePixels(final Context context) {
        // `gifHeader` holds the cached value. Only a successful cursor read stores it, so after a
        // failure the method returns -1 and queries the provider again on the next call.
        if (gifHeader < 0) {
            final Cursor cursor;
            int maxContactPhotoPixelsSize = -1;
            try {
                final String[] columns = new String[]{ContactsContract.DisplayPhoto.DISPLAY_MAX_DIM};
                // Only the maximum display dimension column is requested from the contacts
                // provider's size-limit URI.
                cursor = context.getContentResolver().query(ContactsContract.DisplayPhoto.CONTENT_MAX_DIMENSIONS_URI, columns, null, null, null);
                try {
                    if ((cursor != null) && cursor.moveToFirst()) {
                        final int columnIndex = cursor.getColumnIndex(ContactsContract.DisplayPhoto.DISPLAY_MAX_DIM);
                        maxContactPhotoPixelsSize = cursor.getInt(columnIndex);
                        gifHeader = maxContactPhotoPixelsSize;
                        AppLog.logDebug("ImageUtil.getContactPhotoMaxSizePixels: maxContactPhotoPixelsSize=" + maxContactPhotoPixelsSize);
                    }
                    else {
                        AppLog.logWarning("ImageUtil.getContactPhotoMaxSizePixels: no data in cursor=" + cursor);
                    }
                }
                finally {
                    // The cursor is closed even if reading the column throws; that exception then
                    // reaches the outer catch and only logs a warning.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            catch (Exception ex) {
                AppLog.logWarning(ex, "ImageUtil.getContactPhotoMaxSizePixels: failed to query " + ContactsContract.DisplayPhoto.CONTENT_MAX_DIMENSIONS_URI);
            }
        }
        return gifHeader;
    }

    /**
     * Resolves a content URI to a file path. If the MediaStore file can't be read, the content is
     * copied to the transfer directory and that copy's path is returned.
     *
     * @param ctx        the app context
     * @param contentUri the content URI to resolve
     */
    public static String getFilePathFromMediaStore(final Context ctx, final Uri contentUri) {
        final String filePathFromMediaStore;
        // Both query paths request only the MediaStore DATA column, which holds the file path on
        // disk.
        final String projectImage[] = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        //on the main thread query through a CursorLoader
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            // The query path depends on whether the calling thread is the main looper's thread;
            // either way the result is read synchronously here.
            final CursorLoader loader = new CursorLoader(ctx, contentUri, projectImage, null, null, null);
            cursor = loader.loadInBackground();
        }
        else {
            cursor = ctx.getContentResolver().query(contentUri, projectImage, null, null, null);
        }

        //if cursor is NOT null...
        if (cursor != null) {
            try {
                final int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // Null when the provider has no DATA column or returns no rows.
                filePathFromMediaStore = (columnIndex >= 0 && cursor.moveToFirst()) ? cursor.getString(columnIndex) : null;
            }
            finally {
                cursor.close();
            }
            // A null or empty path skips the readability test and the copy, and is returned
            // unchanged.
            if (filePathFromMediaStore != null && filePathFromMediaStore.length() > 0) {
                //We found a potential file in the MediaStore DB
                boolean fileInMediaStoreisReadable = false;
                try {
                    final File filePathToTest = new File(filePathFromMediaStore);
                    // A path counts as usable only if the file exists, is readable and is not
                    // empty; a zero-length file triggers the copy below just like a missing one.
                    if (filePathToTest.exists() && filePathToTest.canRead() && filePathToTest.length() > 0) {
                        fileInMediaStoreisReadable = true;
                        AppLog.logDebug("ImageUtil.getFilePathFromMediaStore: found file"
                                + " exists=" + filePathToTest.exists()
                                + " canRead=" + filePathToTest.canRead()
                                + " length=" + filePathToTest.length()
                                + " parent dir=" + filePathToTest.getParent());
                    }
                    else {
                        AppLog.logWarning("ImageUtil.getFilePathFromMediaStore: can't access"
                                + " exists=" + filePathToTest.exists()
                                + " canRead=" + filePathToTest.canRead()
                                + " length=" + filePathToTest.length()
                                + " parent dir=" + filePathToTest.getParent());
                        fileInMediaStoreisReadable = false;
                    }
                }
                catch (Exception ex) {
                    AppLog.logError(ex, "ImageUtil.getFilePathFromMediaStore: failed to access file at " + filePathFromMediaStore);
                    fileInMediaStoreisReadable = false;
                }
                //save the image to a local file
                if (!fileInMediaStoreisReadable) {
                    try {
                        // The content is copied through the resolver into the transfer directory.
                        // If that copy fails with an `IOException`, the method falls through and
                        // returns the MediaStore path it could not read.
                        final String transferFilePath = TransferFileUtils.copyToTransferDirectory(ctx, contentUri);
                        return transferFilePath;
                    }
                    catch (IOException ex) {
                        AppLog.logError(ex, "ImageUtil.getFilePathFromMediaStore: store locally contentUri=" + contentUri);
                    }
                }
            }
        }
        else {
            //cursor is null, fall back to the URI's path
            filePathFromMediaStore = contentUri.getPath();
        }

        return filePathFromMediaStore;
    }

    // Crop the bitmap if it is not a square.
    public static Bitmap cropSquare(Bitmap bitmap) {
        // Crops a non-square bitmap to its centred square. A 400x300 bitmap loses 50 columns on
        // each side, giving 300x300, and a 401x300 bitmap starts at column 50 because the offset
        // rounds down. When a crop happens the input is recycled; a square input comes back as the
        // same instance.
        final Bitmap cropped;
        if (bitmap == null) {
            AppLog.logWarning("ImageUtils.cropSquare. Bitmap is null return");
            cropped = null;
        }
        else
        {
            final int height = bitmap.getHeight();
            final int width = bitmap.getWidth();
            if (width > height) {
                cropped = Bitmap.createBitmap(bitmap, (width - height) / 2, 0, height, height);
                bitmap.recycle();
                AppLog.logVerbose("ImageUtils.cropSquare. Cropped height");
            }
            else if (height > width) {
                cropped = Bitmap.createBitmap(bitmap, 0, (height - width) / 2, width, width);
                bitmap.recycle();
                AppLog.logVerbose("ImageUtils.cropSquare. Cropped width");
            }
            else {
                // the bitmap is already a square
                cropped = bitmap;
            }
        }
        return cropped;
    }

    // TIFF headers in little-endian and big-endian byte order
    private static final int[][] tiffHeaders = {
            {0x49, 0x49, 0x2a, 0x00},
            {0x4d, 0x4d, 0x00, 0x2a}
    };

    /**
     * Compared byte by byte with the start of a stream in `isGifStream` and with the start of a
     * byte array in `isAnimatedGifBytes`.
     */
    private static final int[] gifHeaderBytes = {0x47, 0x49, 0x46, 0x38};

    // cached maximum contact photo size in pixels, -1 until queried
    private static int gifHeader = -1;

    private static int cachedOrientation = -1;

    /**
     * When true, `decodeSampledUri2`, `decodeDrawableFromBytes` and `decodeDrawableFromFile`
     * decode through `applyLowMemoryOptions`; no code in this class assigns it.
     */
    private static boolean preferLowMemory = false;

    public static String getMimeTypeFromPath(final String fullPath) {
        // A null path fails fast with a `NullPointerException`; an unknown extension makes
        // `MimeTypeMap` return null.
        Preconditions.checkNotNull(fullPath);
        final String fileExtension = FileUtils.getFileExtension(fullPath);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
    }

    public static String getMimeType(Context context, Uri uri) {
        Preconditions.checkNotNull(uri);
        Preconditions.checkNotNull(context);
        String mimeType = null;

        if ("content".equals(uri.getScheme())) {
            ContentResolver rsv = context.getContentResolver();
            mimeType = rsv.getType(uri);
        }
        else {
            // Otherwise use the file extension
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.getPath());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        AppLog.logVerbose("ImageUtils.getMimeType Mime type = " + mimeType);
        return mimeType;
    }

    /**
     * Decode a bitmap resource with options to down-sample a fit the provided requiredWidth and
     * requiredHeight, using the ideal bitmap options settings.
     * This helps to avoid OutOfMemory exceptions returned when decoding Bitmaps.
     *
     * @param res            The computed resources for the given application.
     * @param resId          Resource id of the bitmap resources.
     * @param requiredWidth  Required Image Width.
     * @param requiredHeight Required Image Height.
     * @return The decoded sampled bitmap from the resources id.
     */
    public static Bitmap decodeSampledResource(final Resources res, final int resId, final int requiredWidth, final int requiredHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass: reading only the bounds fills `outWidth` and `outHeight` without allocating
        // pixels, so the sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        final Point imageSize = new Point(options.outWidth, options.outHeight);
        final Point reqImageSize = new Point(requiredWidth, requiredHeight);
        // If the resource cannot be decoded, the bounds stay at -1, and `calculateInSampleSize`
        // then returns 1.
        options.inSampleSize = calculateInSampleSize(imageSize, reqImageSize);
        if (CommonUtils.isSdk11OrLater()) {
            // With a null pool this only marks the result as mutable.
            setReusableBitmap(options, null);
        }
        // The flag must be cleared, or the second decode would again return no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Get down-sampled and fitted bitmap from the input full image bitmap uri
     *
     * @param context        c for the bitmap options
     * @param imageUri       the bitmap uri
     * @param requiredWidth  w
     * @param requiredHeight h
     * @return a sampled bitmap to fit the input width and height.
     * @throws FileNotFoundException
     */
    public static Bitmap decodeSampledUri(final Context context, final Uri imageUri, final int requiredWidth, final int requiredHeight) throws FileNotFoundException {
        return decodeSampledUri2(context, imageUri, requiredWidth, requiredHeight);
    }

    private static Bitmap decodeSampledUri2(final Context context, final Uri imageUri, final int requiredWidth, final int requiredHeight) throws FileNotFoundException {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The stream is opened twice because the bounds pass consumes the first one.
        final InputStream boundsStream = context.getContentResolver().openInputStream(imageUri);
        try {
            BitmapFactory.decodeStream(boundsStream, null, options);
        }
        finally {
            IoUtils.closeQuietly(boundsStream);
        }
        final Point imageSize = new Point(options.outWidth, options.outHeight);
        final Point reqImageSize = new Point(requiredWidth, requiredHeight);
        options.inSampleSize = calculateInSampleSize(imageSize, reqImageSize);
        if (CommonUtils.isSdk11OrLater()) {
            setReusableBitmap(options, null);
        }
        options.inJustDecodeBounds = false;
        // The bounds pass has set `outMimeType`, so `applyLowMemoryOptions` can limit the 16-bit
        // config to JPEG sources.
        BitmapFactory.Options preferOptions = (preferLowMemory) ? applyLowMemoryOptions(options)
                : options;
        final InputStream decodeStream = context.getContentResolver().openInputStream(imageUri);
        try {
            return BitmapFactory.decodeStream(decodeStream, null, preferOptions);
        }
        finally {
            IoUtils.closeQuietly(decodeStream);
        }
    }

    public static int calculateInSampleSize(final Point originalImageSize, final Point fittedImageSize) {
        final int actualWidth = originalImageSize.x;
        final int actualHeight = originalImageSize.y;
        final int fitHeight = fittedImageSize.y;
        final int fitWidth = fittedImageSize.x;

        // The scale to be applied to the originalImageSize
        int inSampleSize = 1;
        // Worked example: 4000x3000 into 1000x1000 gives min(3000/1000, 4000/1000) = 3. The pixel
        // cap is 1000*1000*1.5 = 1,500,000, and 12,000,000 / 9 is about 1,333,333, so 3 stands.
        // For 2000x2000 into 1000x500: min(2, 4) = 2, but 4,000,000 / 4 exceeds 750,000, so the
        // loop raises the value to 3.
        if ((fitWidth > 0 && fitHeight > 0) && (actualHeight > fitHeight || actualWidth > fitWidth)) {
            // Calculate the best fitting ratio for the current originalImageSize
            inSampleSize = Math.max(1, Math.min(actualHeight / fitHeight, actualWidth / fitWidth));

            // The loop raises the sample size one step at a time until the sampled pixel count is
            // at most 1.5 times the target area. A non-positive target, or an image already within
            // it, keeps the value at 1.
            double totalPixelCount = actualWidth * actualHeight;
            final int maxImageSize = (int)((float)(fitHeight * fitWidth) * 1.5f);

            if (totalPixelCount > maxImageSize) {
                while (totalPixelCount / Math.pow(inSampleSize, 2) > maxImageSize) {
                    inSampleSize++;
                }
            }
        }
        return inSampleSize;
    }

    /**
     * Tries to set a reusable bitmap to the options.
     *
     * @param options    Set a reusable bitmap to these options.
     * @param bitmapPool the pool to take a matching mutable bitmap from, may be null
     */
    @TargetApi(11)
    public static void setReusableBitmap(final BitmapFactory.Options options, final BitmapPool bitmapPool) {
        // Always set, even when no pool bitmap is found, so the decode result is mutable and can
        // join a pool later.
        options.inMutable = true;
        Bitmap reusableBitmap = null;
        if ((bitmapPool != null) && (bitmapPool.reusableBitmaps != null) && !bitmapPool.reusableBitmaps.isEmpty()) {
            // The loop walks a copy of the pool's set, so removing entries from the real set
            // inside the loop does not disturb the iteration.
            for (final Iterator<WeakReference<Bitmap>> iterator = new HashSet<>(bitmapPool.reusableBitmaps).iterator(); iterator.hasNext(); ) {
                final WeakReference<Bitmap> candidateRef = iterator.next();
                final Bitmap candidate = candidateRef.get();
                // Cleared references and immutable bitmaps cannot receive a decode, so they are
                // dropped from the pool as they are met.
                if (candidate == null || !candidate.isMutable()) {
                    bitmapPool.reusableBitmaps.remove(candidateRef);
                    continue;
                }
                else {
                    boolean candidateValid = options.inSampleSize != 0;
                    if (candidateValid) {
                        // A candidate must match the sampled size exactly. This relies on a prior
                        // bounds pass: a 2000x1500 image at sample size 2 needs a 1000x750
                        // candidate. A sample size of 0 rejects every candidate.
                        final int candidateWidth = options.outWidth / options.inSampleSize;
                        final int candidateHeight = options.outHeight / options.inSampleSize;
                        candidateValid = candidate.getWidth() == candidateWidth && candidate.getHeight() == candidateHeight;
                    }
                    if (candidateValid) {
                        reusableBitmap = candidate;
                        // The chosen bitmap leaves the pool so that it is not given to two decodes
                        // at once.
                        bitmapPool.reusableBitmaps.remove(candidateRef);
                        break;
                    }
                }
            }
        }
        if (reusableBitmap != null) {
            options.inBitmap = reusableBitmap;
        }
    }

    public static int getScaledHeight(String filePath, int newWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Only the bounds are decoded. For a 90 or 270 degree EXIF rotation, width and height are
        // swapped so that the ratio follows the displayed orientation.
        BitmapFactory.decodeFile(filePath, options);
        int rotation = getExifRotation(filePath);
        if ((rotation == 90) || (rotation == 270)) {
            int temp = options.outHeight;
            options.outHeight = options.outWidth;
            options.outWidth = temp;
        }
        double ratio = (double)newWidth / (double)options.outWidth;
        // Example: a stored 3000x4000 image rotated 90 degrees is treated as 4000x3000; a new
        // width of 800 gives a ratio of 0.2 and a height of ceil(600) = 600.
        return (int)Math.ceil((double)options.outHeight * ratio);
    }

    public static int getScaledWidth(String filePath, int newHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int rotation = getExifRotation(filePath);
        if ((rotation == 90) || (rotation == 270)) {
            int temp = options.outHeight;
            options.outHeight = options.outWidth;
            options.outWidth = temp;
        }
        double ratio = (double)newHeight / (double)options.outHeight;
        // Example: an unrotated 4000x3000 image with a new height of 600 gives a ratio of 0.2 and
        // a width of 800; any fractional result is rounded up.
        return (int)Math.ceil((double)options.outWidth * ratio);
    }

    public static BitmapFactory.Options getImageBounds(final String imageFilePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFilePath, options);
        // `BitmapFactory` leaves the bounds at -1 when the file cannot be decoded; the options are
        // then returned unswapped with those values.
        if ((options.outHeight == -1) || (options.outWidth == -1)) {
            AppLog.logError("Failed to get width and height for " + imageFilePath);
        }
        else {
            final int rotation = getExifRotation(imageFilePath);
            // An EXIF read failure is logged, but the decoded bounds are still returned,
            // unswapped.
            if (rotation == -1) {
                AppLog.logError("Failed to get width and height for " + imageFilePath);
            }
            else if ((rotation == 90) || (rotation == 270)) {
                final int outHeight = options.outHeight;
                options.outHeight = options.outWidth;
                options.outWidth = outHeight;
            }
        }
        return options;
    }

    public static Bitmap drawableToCircleBitmap(final Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable != null && drawable instanceof BitmapDrawable) {
            final Bitmap sourceBitmap = ((BitmapDrawable)drawable).getBitmap();
            try {
                // The output is a square as wide as the drawable's intrinsic width. A non-positive
                // size makes `createBitmap` throw, which the catch below turns into null.
                final int size = drawable.getIntrinsicWidth();
                final int mid = size / 2;
                bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                final Canvas canvas = new Canvas(bitmap);
                final Paint paint = new Paint();
                final Rect rect = new Rect(0, 0, size, size);
                paint.setAntiAlias(true);
                // The opaque circle drawn first acts as a mask: with `SRC_IN`, the source bitmap
                // is kept only where the circle was painted, leaving transparent corners.
                canvas.drawCircle(mid, mid, mid, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                // The same rectangle is used as source and destination, so the top-left
                // size-by-size region of the source is copied without any scaling.
                canvas.drawBitmap(sourceBitmap, rect, rect, paint);
            }
            catch (final OutOfMemoryError e) {
                bitmap = null;
                AppLog.logError(e, "getBitmapFromDrawable ran out of memory");
                // Out-of-memory failures are also counted with the app's event tracker; other
                // exceptions are only logged.
                Alaskaki.getEventTracker().countOutOfMemory();
            }
            catch (final Exception e) {
                bitmap = null;
                AppLog.logError(e, "getBitmapFromDrawable got exception");
            }
        }
        return bitmap;
    }

    public static Bitmap drawableToBitmap(final Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                // A `BitmapDrawable` hands back its own bitmap instead of a copy, so changes to
                // the result show up in the drawable.
                bitmap = ((BitmapDrawable)drawable).getBitmap();
            }
            else {
                try {
                    // Other drawables are rendered at their intrinsic size. A drawable with no
                    // intrinsic size makes `createBitmap` throw, which the catch turns into null.
                    bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    final Canvas canvas = new Canvas(bitmap);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                }
                catch (final OutOfMemoryError e) {
                    bitmap = null;
                    AppLog.logError(e, "getBitmapFromDrawable ran out of memory");
                    Alaskaki.getEventTracker().countOutOfMemory();
                }
                catch (final Exception e) {
                    bitmap = null;
                    AppLog.logError(e, "getBitmapFromDrawable got exception");
                }
            }
        }
        return bitmap;
    }

    private static Bitmap movieToCircleBitmap(final GifImageDrawable movie) {
        Bitmap bitmap = null;
        try {
            // Frames are prepared before the current frame is read; a null frame yields null
            // without drawing anything.
            movie.prepareFrames();
            final Bitmap sourceBitmap = movie.getCurrentFrame();
            if (sourceBitmap != null) {
                final int size = movie.getIntrinsicWidth();
                bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                final Canvas canvas = new Canvas(bitmap);
                final Paint paint = new Paint();
                final Rect rect = new Rect(0, 0, size, size);
                paint.setAntiAlias(true);
                // The circle mask follows the same `SRC_IN` approach as `drawableToCircleBitmap`,
                // sized by the GIF drawable's intrinsic width.
                canvas.drawCircle(size / 2, size / 2, size / 2, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(sourceBitmap, rect, rect, paint);
            }
            else {
                bitmap = null;
            }
        }
        catch (final OutOfMemoryError e) {
            bitmap = null;
            AppLog.logError(e, "getBitmapFromMovie ran out of memory.");
            Alaskaki.getEventTracker().countOutOfMemory();
        }
        catch (final Exception e) {
            bitmap = null;
            AppLog.logError(e, "getBitmapFromMovie got exception.");
        }
        return bitmap;
    }

    private static Bitmap movieToBitmap(final GifImageDrawable movie) {
        Bitmap bitmap = null;
        try {
            // The canvas bitmap is allocated at the drawable's intrinsic size before frames are
            // prepared, so an allocation failure happens before any frame work.
            bitmap = Bitmap.createBitmap(movie.getIntrinsicWidth(), movie.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            movie.prepareFrames();
            movie.draw(canvas);
        }
        catch (final OutOfMemoryError e) {
            bitmap = null;
            AppLog.logError(e, "getBitmapFromMovie ran out of memory.");
            Alaskaki.getEventTracker().countOutOfMemory();
        }
        catch (final Exception e) {
            bitmap = null;
            AppLog.logError(e, "getBitmapFromMovie got exception.");
        }
        return bitmap;
    }

    public static Optional<Bitmap> getBitmapFromImage(final DrawableHolder image) {
        Bitmap bitmap = null;
        // GIF drawables are checked first. Otherwise the holder's bitmap drawable is used; an
        // absent result means neither was available or the conversion failed.
        if (image.drawable instanceof GifImageDrawable) {
            bitmap = movieToBitmap((GifImageDrawable) image.drawable);
        }
        else if (image.getBitmapDrawable() != null) {
            bitmap = drawableToBitmap(image.getBitmapDrawable());
        }
        return Optional.fromNullable(bitmap);
    }

    public static Optional<Bitmap> getCircularBitmapFromImage(final DrawableHolder image) {
        Bitmap bitmap = null;
        // Same dispatch as `getBitmapFromImage`, but through the circle-masking converters.
        if (image.drawable instanceof GifImageDrawable) {
            bitmap = movieToCircleBitmap((GifImageDrawable) image.drawable);
        }
        else if (image.getBitmapDrawable() != null) {
            bitmap = drawableToCircleBitmap(image.getBitmapDrawable());
        }
        return Optional.fromNullable(bitmap);
    }

    /**
     * Decodes a drawable from image bytes.
     */
    public static Drawable decodeDrawableFromBytes(final Resources res, final byte[] data) {
        final BitmapDrawable result;
        try {
            // With no incoming options to inspect, `applyLowMemoryOptions(null)` uses the 16-bit
            // config for any image format.
            BitmapFactory.Options opt = (preferLowMemory) ? applyLowMemoryOptions((BitmapFactory.Options)null)
                    : null;
            final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opt);
            // Unlike `decodeDrawableFromFile`, bytes that cannot be decoded still yield a
            // `BitmapDrawable`, one that wraps a null bitmap.
            result = new BitmapDrawable(res, bitmap);
        }
        catch (final OutOfMemoryError e) {
            AppLog.logError(e);
            Alaskaki.getEventTracker().countOutOfMemory();
            return null;
        }
        return result;
    }

    /**
     * Decodes image from file.
     */
    public static Drawable decodeDrawableFromFile(final String imageFilePath) {
        Drawable result = null;
        // An empty path, a failed decode or an out-of-memory error all return null.
        if (!TextUtils.isEmpty(imageFilePath)) {
            try {
                BitmapFactory.Options opt = (preferLowMemory) ? applyLowMemoryOptions((BitmapFactory.Options)null)
                        : null;
                final Bitmap bitmap = BitmapFactory.decodeFile(imageFilePath, opt);
                if (bitmap != null) {
                    // The drawable uses the application instance's resources, so it gets the app's
                    // display density.
                    final Resources resources = Alaskaki.getInstance().getResources();
                    result = new BitmapDrawable(resources, bitmap);
                }
            }
            catch (final OutOfMemoryError e) {
                AppLog.logError(e);
                Alaskaki.getEventTracker().countOutOfMemory();
            }
        }
        return result;
    }

    /**
     * Takes a bitmap, and returns the raw byte array data.
     */
    public static byte[] bitmapToByteArray(final Bitmap bitmap) {
        // An empty array, not null, is returned for a null bitmap or a failed compression.
        byte[] data = new byte[0];
        if (bitmap != null) {
            try {
                final ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                data = bos.toByteArray();
            }
            catch (final OutOfMemoryError e) {
                AppLog.logError(e, "bitmapToByteArray couldn't get raw data for bitmap out of memory");
                Alaskaki.getEventTracker().countOutOfMemory();
            }
            catch (final Exception e) {
                AppLog.logError(e, "bitmapToByteArray couldn't get raw data for bitmap");
            }
        }
        return data;
    }

    /**
     * Gets the display size of the screen
     *
     * @param activity the current activity to use for display size
     * @return display screen size
     */
    @SuppressWarnings("deprecation")
    public static Point getDisplaySize(Activity activity) {
        Point displaySize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(displaySize);
        final int displayWidth, displayHeight;

        // The result is always in portrait terms: in landscape the axes are swapped, so a
        // 1920x1080 screen reports (1080, 1920).
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            displayWidth = displaySize.x;
            displayHeight = displaySize.y;
        }
        else {
            displayWidth = displaySize.y;
            displayHeight = displaySize.x;
        }
        return new Point(displayWidth, displayHeight);
    }

    public static boolean isGifUri(final Context context, final Uri imageUri) {
        boolean result = false;
        if (imageUri != null) {
            try {
                // The stream is closed by `isGifStream`; a null URI returns false without opening
                // anything.
                final InputStream is = context.getContentResolver().openInputStream(imageUri);
                result = isGifStream(is);
            }
            catch (FileNotFoundException e) {
                AppLog.logError(e, "Unable to detect if isGif for uri:", imageUri);
            }
        }
        return result;
    }

    public static boolean isTiffMediaFile(FileTransfer2 fileTransfer) {
        // Checks only the declared content type of the transfer, never the file bytes; a null
        // transfer or an empty type counts as not TIFF.
        if (fileTransfer == null || TextUtils.isEmpty(fileTransfer.contentType)) {
            return false;
        }
        return fileTransfer.contentType.equals("image/tiff");
    }

    public static boolean isTiffFile(final String imagePath) {
        boolean result = false;
        if (!TextUtils.isEmpty(imagePath)) {
            FileInputStream is = null;
            try {
                is = new FileInputStream(imagePath);
                // Exactly four bytes are read. A shorter file fills the missing slots with -1 from
                // `read()`, so it cannot match either header.
                final int[] fileHeader = new int[4];
                final int length = tiffHeaders[0].length;
                try {
                    for (int i = 0; i < length; i++) {
                        fileHeader[i] = is.read();
                    }
                    // Both byte orders are accepted, one header per row of `tiffHeaders`.
                    if (Arrays.equals(tiffHeaders[0], fileHeader)) {
                        result = true;
                    }
                    else if (Arrays.equals(tiffHeaders[1], fileHeader)) {
                        result = true;
                    }
                }
                catch (final IOException e) {
                    AppLog.logError(e, "IOE: Unable to detect if file=%s is tiff", imagePath);
                }
                finally {
                    IoUtils.closeQuietly(is); //close stream
                }
            }
            catch (FileNotFoundException e) {
                AppLog.logError(e, "FileNotFound: Unable to detect if file=%s is tiff", imagePath);
            }
        }
        return result;
    }

    public static boolean isGifFile(final String imagePath) {
        boolean result = false;
        if (!TextUtils.isEmpty(imagePath)) {
            try {
                // The stream is handed to `isGifStream`, which closes it.
                final FileInputStream is = new FileInputStream(imagePath);
                result = isGifStream(is);
            }
            catch (FileNotFoundException e) {
                AppLog.logError(e, "Unable to detect if isGif for path:", imagePath);
            }
        }
        return result;
    }

    private static boolean isGifStream(final InputStream is) {
        boolean result = false;
        // A null stream is reported as not GIF and is not touched.
        if (is == null) {
            AppLog.logInfo("Unable to read image stream");
        }
        else {
            result = true;
            try {
                final int length = gifHeaderBytes.length;
                // All header bytes are read even after a mismatch; the result stays false once any
                // byte differs, and a stream that ends early reads -1.
                for (int i = 0; i < length; i++) {
                    if (is.read() != gifHeaderBytes[i]) {
                        result = false;
                    }
                }
            }
            catch (final IOException e) {
                AppLog.logError(e);
                result = false;
            }
            finally {
                // The stream is closed on every path, including the success case, so callers must
                // not read from it afterwards.
                IoUtils.closeQuietly(is); //close stream
            }
        }
        return result;
    }

    /**
     * Given an image file path, checks if it is an animated gif by attempting to decode it.
     */
    public static boolean isAnimatedGifFile(String imageFilePath) {
        boolean isAnimatedGif = false;
        // The header check comes first, so the whole file is read into memory only when it starts
        // like a GIF.
        if (isGifFile(imageFilePath)) {
            GifDecoder decoder = null;
            try {
                decoder = new GifDecoder();
                isAnimatedGif = decoder.isAnimated(FileUtils.readFileBytes(imageFilePath));
            }
            catch (Exception ex) {
                AppLog.logError(ex, "GifDecoder.isAnimated threw an exception. Possible invalid GIF image");
            }
            catch (OutOfMemoryError e) {
                AppLog.logError(e);
                Alaskaki.getEventTracker().countOutOfMemory();
            }
            finally {
                if (decoder != null) {
                    // The decoder is cleared whether detection succeeded, threw an exception or
                    // ran out of memory.
                    decoder.clear();
                }
            }
        }
        return isAnimatedGif;
    }

    /**
     * Given an image's raw bytes, checks if it is an animated gif by attempting to decode it.
     */
    public static boolean isAnimatedGifBytes(byte[] imageBytes) {
        boolean isAnimatedGif = false;
        boolean hasGifHeader;
        // An array shorter than the header, or a null array, is treated as not GIF without
        // creating a decoder.
        if (imageBytes != null && imageBytes.length >= gifHeaderBytes.length) {
            hasGifHeader = true;
            for (int i = 0; i < gifHeaderBytes.length; i++) {
                if (imageBytes[i] != gifHeaderBytes[i]) {
                    hasGifHeader = false;
                    break;
                }
            }
        }
        else {
            hasGifHeader = false;
        }

        if (hasGifHeader) {
            GifDecoder decoder = null;
            try {
                decoder = new GifDecoder();
                // Any exception or out-of-memory error from the decoder leaves the result false.
                isAnimatedGif = decoder.isAnimated(imageBytes);
            }
            catch (final Exception ex) {
                AppLog.logError(ex, "GifDecoder.isAnimated threw an exception. Possible invalid GIF image");
            }
            catch (final OutOfMemoryError e) {
                AppLog.logError(e);
                Alaskaki.getEventTracker().countOutOfMemory();
            }
            finally {
                if (decoder != null) {
                    decoder.clear();
                }
            }
        }
        return isAnimatedGif;
    }

    public static int getMaxBitmapDimension(Context context) {
        // The limit is never below 2048: a 2560-pixel-high display gives 2560, and a
        // 1920-pixel-high one gives 2048.
        return Math.max(2048, context.getResources().getDisplayMetrics().heightPixels);
    }

    public static boolean isPreferLowMemory() {
        return preferLowMemory;
    }

    /**
     * Sets the BitmapFactory.Options to a config with low memory
     */
    public static BitmapFactory.Options applyLowMemoryOptions(BitmapFactory.Options input) {
        final BitmapFactory.Options result;
        // A null input creates new options that use the 16-bit ARGB_4444 config with dithering,
        // which takes two bytes per pixel instead of ARGB_8888's four.
        if (input == null) {
            result = new BitmapFactory.Options();
            result.inPreferredConfig = Bitmap.Config.ARGB_4444;
            // Apply dithering only when using low memory options.
            result.inDither = true;
        }
        else if ("image/jpeg".equals(input.outMimeType)) {
            // JPEG input is changed in place and returned, so the caller's options object is
            // modified. This relies on `outMimeType` having been filled by an earlier bounds pass.
            result = input;
            result.inPreferredConfig = Bitmap.Config.ARGB_4444;
            // Apply dithering only when using low memory options.
            result.inDither = true;
        }
        else {
            // Non-JPEG options, or options with no MIME type yet, come back unchanged.
            result = input;
        }
        return result;
    }

    /**
     * Computes the image preview view's size by using its width and height.
     */
    public static void setImageViewRatio(ImageView imageView, DrawableHolder image, float maxWidth) {
        // A null view is only logged, while a null image also hides the view.
        if (imageView == null) {
            AppLog.logError("setImageViewRatio_4_3: the ImageView should not be null");
        }
        else if (image == null) {
            imageView.setVisibility(View.GONE);
            AppLog.logError("setImageViewRatio_4_3: the Image should not be null");
        }
        else {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            if (params == null) {
                AppLog.logError("setImageViewRatio_4_3: LayoutParams should not be null");
            }
            else if (maxWidth == 0.0F) {
                // A zero reference width shows the image without changing the layout parameters.
                AppLog.logWarning("setImageViewRatio_4_3: Reference width is 0, No need to resize the image");
                if (imageView instanceof ObservingImageView) {
                    ObservingImageView ov = (ObservingImageView)imageView;
                    ov.setObservableImage(new ObservableValue(image));
                }
                else {
                    //not all imageviews are observing ones, set the bitmap directly
                    Optional<Bitmap> optBitmap = getBitmapFromImage(image);
                    imageView.setImageBitmap(optBitmap.isPresent() ? optBitmap.get() : null);
                }
            }
            else {
                final int imageWidth = image.getWidth();
                final int imageHeight = image.getHeight();
                // A zero image dimension is only logged; the view keeps its old size and image.
                if ((imageHeight == 0) || (imageWidth == 0)) {
                    AppLog.logError("setImageViewRatio_4_3: Invalid parameters, image width/height: " + imageWidth + "/" + imageHeight);
                }
                else {
                    // The cut-off is a height-to-width ratio of 4:3. With maxWidth 300, a 600x1000
                    // image (3000 > 2400) gets a height of 400 and a width of ceil(600 * 400 /
                    // 1000) = 240. An 800x600 image gets a width of 300 and a height of ceil(600 *
                    // 300 / 800) = 225.
                    if (imageHeight * 3 > imageWidth * 4) {
                        //height adjusted
                        params.height = (int)(maxWidth * 4f / 3f);
                        params.width = (int)Math.ceil(imageWidth * (float)params.height / imageHeight);
                    }
                    else {
                        //width adjusted
                        params.width = (int)maxWidth;
                        params.height = (int)Math.ceil(imageHeight * maxWidth / imageWidth);
                    }

                    // Observing views receive the holder wrapped in an `ObservableValue`; other
                    // views get a bitmap, or null when no bitmap could be made.
                    if (imageView instanceof ObservingImageView) {
                        ObservingImageView ov = (ObservingImageView)imageView;
                        ov.setObservableImage(new ObservableValue(image));
                    }
                    else {
                        //not all imageviews are observing ones, set the bitmap directly
                        Optional<Bitmap> optBitmap = getBitmapFromImage(image);
                        final Bitmap newBitmap = optBitmap.isPresent() ? optBitmap.get() : null;
                        imageView.setImageBitmap(newBitmap);
                    }
                }
            }
        }
    }
}
