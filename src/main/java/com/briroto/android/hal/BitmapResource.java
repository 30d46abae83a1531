package com.briroto.android.hal;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;

import com.briroto.android.core.Logger2;
import com.briroto.android.notify.NotificationEvents;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;

/**
 * This object wraps access to a resource (including programmatically updated resources) that
 * encapsulates a graphic. It handles loading/saving to appropriately supported formats for that
 * platform, for loading a resource or saving a resource. URI handling is included.
 */
public final class BitmapResource implements NotificationEvents, ImageHolder {
    /**
     * Constructor used to create an empty resource.
     */
    public BitmapResource() {
        bitmap = null;
    }

    /**
     * Constructor used to wrap an existing BitmapDrawable.
     */
    public BitmapResource(BitmapDrawable drawable) {
        bitmap = drawable.getBitmap();
    }

    /**
     * Constructor used to wrap a file. This constructor will attempt to load the file into
     * memory, and also determine what rotation (if any) needs to be applied to the image.
     */
    public BitmapResource(String url) {
        _orientation = 0;
        bitmap = (StringUtils.isEmpty(url) ? null : ((url.contains("://")) ? loadFromUri(url) : decodeFile(url)));
    }

    /**
     * Enable scaling when encoding. Targets 320x320 with scale type 3.
     */
    @Override
    public final void enableScaling() {
        // Prime with a preferred width and height
        // Also set default scaling type in case it's not explicitly changed
        _scaleEnabled = true;
        _scaleType = 3;
        _width = 320;
        _height = 320;
    }

    /**
     * Set default output settings (JPEG, 80% quality)
     */
    @Override
    public final void setDefaultOutput() {
        _type = 0;
        _quality = 80;
    }

    /**
     * Directly set the byte array contained within this resource.
     */
    @Override
    public final void setData(byte[] data) {
        _data = data;
    }

    /**
     * Release any wrapped data, including the byte array. Note that this method does
     * NOT destroy the bitmap (if one exists).
     */
    @Override
    public final void clearData() {
        _data = null;
    }

    /**
     * Retrieve the current byte array for the resource managed by this object.
     */
    @Override
    public final byte[] getData() {
        return _data;
    }

    /**
     * Retrieve the length of the current byte array for the resource managed by
     * this object.
     */
    @Override
    public final int getDataLength() {
        return (null == _data) ? 0 : _data.length;
    }

    /**
     * Encode the contained bitmap into a byte array, replacing any previous data.
     */
    @Override
    public final boolean encode() {
        boolean success = false;
        if (null != bitmap) {
            _data = null;
            try {
                _data = ((_scaleEnabled)
                    ? scaleAndCrop(bitmap, _orientation, _type, _quality, _width, _height, _scaleType)
                    : compressBitmap(bitmap, _type, _orientation, _quality));
                success = (null != _data);
            } catch (Throwable ex) {
                Logger2.logException(ex, false);
            }
        }
        return success;
    }

    /**
     * Decode the contained byte[] into a bitmap for later use. If the data has been
     * previously been decoded, this method does nothing.
     */
    @Override
    public final boolean decode() {
        boolean success = false;
        if (null != _data) {
            bitmap = decodeBytes(_data, _scaleEnabled);
            _data = null;
            success = (null != bitmap);
        }
        return success;
    }

    /**
     * This method loads the requested URI into memory and retrieves the associated
     * rotation (if possible). On success, the loaded bitmap is returned.
     */
    private Bitmap loadFromUri(String url) {
        Bitmap result = null;
        try {
            // We have local data to load
            Uri uri = Uri.parse(url);
            if (null != uri) {
                Context context = AppContextProvider.ensureContext(null);
                if (null != context) {
                    String path = null;
                    int orientation = 0;
                    Cursor cursor = null;
                    try {
                        // Retrieve the underlying image. Specifically, we're looking
                        // for the orientation since it might have been marked as rotated.
                        // If the orientation is there, try to decipher it.
                        cursor = MediaStore.Images.Media.query(context.getContentResolver(), uri, null);
                        if ((null != cursor) && cursor.moveToFirst()) {
                            // Extract the path to the cached image
                            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                            if (index >= 0) {
                                String candidate = cursor.getString(index);
                                // Verify the file exists so that we don't have problems
                                if (!StringUtils.isEmpty(candidate) && (new File(candidate)).canRead()) {
                                    path = candidate;
                                }
                            }
                            // Extract the orientation associated with the image
                            index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);
                            orientation = ((index >= 0) ? cursor.getInt(index) : 0);
                        }
                    } catch (Throwable t) {
                        Logger2.logException(t, false);
                    } finally {
                        if (null != cursor) {
                            cursor.close();
                        }
                    }
                    // If we have a path
                    if (!StringUtils.isEmpty(path)) {
                        // Decode directly to memory
                        _orientation = orientation;
                        result = decodeFile(path);
                    } else {
                        // No readable file path is available, so decode from the
                        // content stream instead, subsampling as needed
                        _orientation = orientation;
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        // Open the image once, only draw bounds
                        InputStream is = context.getContentResolver().openInputStream(uri);
                        try {
                            BitmapFactory.decodeStream(is, null, options);
                        } finally {
                            is.close();
                        }
                        // Determine appropriate scaling
                        // Open the image again, this time decode appropriately
                        applySampleSize(options);
                        is = context.getContentResolver().openInputStream(uri);
                        try {
                            result = BitmapFactory.decodeStream(is, null, options);
                        } finally {
                            is.close();
                        }
                    }
                }
            }
        } catch (Throwable t) {
            Logger2.logException(t, false);
        }
        // Return whatever we have
        return result;
    }

    /**
     * This method decodes the local disk resource to a bitmap, optimized for memory
     * usage.
     *
     * @param path A fully resolved path to the file to be decoded. Must exist.
     * @return The bitmap or null.
     */
    private static Bitmap decodeFile(String path) {
        Bitmap result = null;
        try {
            // Pass #1
            // Get the size of the bitmap without actually decoding it into memory
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // Pass #2
            // Decode image directly into memory following optimization
            applySampleSize(options);
            result = BitmapFactory.decodeFile(path, options);
        } catch (Throwable t) {
            Logger2.logException(t, false);
        }
        return result;
    }

    /**
     * Decodes a byte array into a bitmap, subsampling it first when scaling is requested.
     *
     * @param data The encoded image data.
     * @param scale Whether to subsample while decoding.
     * @return The bitmap or null.
     */
    private static Bitmap decodeBytes(byte[] data, boolean scale) {
        Bitmap result = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            if (scale) {
                // Get the size of the bitmap without decoding it into memory
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, options);
                applySampleSize(options);
            }
            result = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Throwable t) {
            Logger2.logException(t, false);
        }
        return result;
    }

    /**
     * Simple helper method encapsulating a list of settings that should be used when decoding
     * bitmap data. Scaling is done when the image buffers are being loaded: we subsample
     * during the decompression process.
     *
     * Important note:
     * We must pre-calculate the best scale ratio as the incoming images can be very large, we
     * simply do NOT want to load them into memory to scale them and then throw most of that
     * memory away.
     *
     * @param options A valid, initialized instance of BitmapFactory.Options
     */
    private static void applySampleSize(BitmapFactory.Options options) {
        // Determine the conservative 'optimal' size that we want
        final int optimal = 320;
        // Determine the full amount to scale
        int inSampleSize = (int)Math.floor(Math.min(options.outWidth, options.outHeight) / (double)optimal);
        // Trim the value down to the closest power of 2 <= the desired scale, but at least 1
        int i = 0x40000000;
        do {
            if (1 >= i) {
                break;
            }
            if (0 != (inSampleSize & i)) {
                break;
            }
            i >>>= 1;
        } while (true);
        // Apply sample size computed
        options.inJustDecodeBounds = false;
        options.inSampleSize = i;
        options.outWidth = 0;
        options.outHeight = 0;
        try {
            // Ask Android to load using purgeable memory, where the field exists
            Field field = BitmapFactory.Options.class.getField("inPurgeable");
            field.set(options, Boolean.valueOf(true));
        } catch (Throwable ignored) {
        }
    }

    /**
     * This helper method does in-place compressed encoding of the bitmap that has been
     * passed to it.
     * @param bitmap The bitmap to be encoded.
     * @param format The format to store as (0 = JPEG, 1 = PNG)
     * @param rotation Any rotation that should be applied during encoding
     * @param quality Compression quality to use (on final output)
     */
    private static byte[] compressBitmap(Bitmap bitmap, int format, int rotation, int quality) {
        byte[] buffer = null;
        // Validate and resolve
        if (null != bitmap) {
            // Apply rotation as a simple post-process
            if (0 != rotation) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            // Determine output format
            Bitmap.CompressFormat fmt = null;
            // If we're JPEG, simple conversion required
            if (0 == format) {
                fmt = Bitmap.CompressFormat.JPEG;
            }
            // PNG is an easy pass-thru conversion as well.
            else if (1 == format) {
                fmt = Bitmap.CompressFormat.PNG;
            }
            // Now, if we have a format defined, proceed with compression
            if (null != fmt) {
                try {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(fmt, quality, stream);
                    buffer = stream.toByteArray();
                    stream.close();
                } catch (Throwable ex) {
                    Logger2.logException(ex, false);
                }
            }
        }
        return buffer;
    }

    /**
     * This helper method scales the bitmap towards the requested size and then encodes it.
     * @param bitmap The bitmap to be encoded.
     * @param rotation Any rotation that should be applied during encoding
     * @param format The format to store as
     * @param quality Compression quality to use (on final output)
     * @param width How wide of a resource to target
     * @param height How tall of a resource to target
     * @param target What type of sizing is required (0 = exact size, 1/2 = fit, 3/4 = crop).
     * @return Any immediate byte[] result of encoding the bitmap.
     */
    private static byte[] scaleAndCrop(Bitmap bitmap, int rotation,
                                       int format, int quality, int width, int height, int target) {
        // Resolve the context of what's been passed in
        if ((null != bitmap) && (width > 0) && (height > 0)) {
            int actualWidth = bitmap.getWidth();
            int actualHeight = bitmap.getHeight();
            // Start from the requested size; it is adjusted below depending on the target type
            int targetWidth = width;
            int targetHeight = height;
            // Exact matches are always accepted
            if ((0 != target) && ((actualWidth != width) || (actualHeight != height))) {
                // Type 1: keep the original if it already fits within the bounds
                if ((1 == target) && (actualWidth <= width) && (actualHeight <= height)) {
                    targetWidth = actualWidth;
                    targetHeight = actualHeight;
                }
                // Type 3: keep the original if either side is within the bounds
                else if ((3 == target) && ((actualWidth <= width) || (actualHeight <= height))) {
                    targetWidth = actualWidth;
                    targetHeight = actualHeight;
                }
                // Fit the original within the bounds
                else if ((2 == target) || (1 == target)) {
                    // We need to shrink our targets to fit
                    double wr = targetWidth / (double)actualWidth;
                    double hr = targetHeight / (double)actualHeight;
                    if (wr <= hr) {
                        // @note - No rounding here, as the result then has to fit given our real target
                        targetHeight = (int)(wr * actualHeight);
                    } else {
                        targetWidth = (int)(hr * actualWidth);
                    }
                }
                // Cover the bounds with the original
                else if ((4 == target) || (3 == target)) {
                    double wr = targetWidth / (double)actualWidth;
                    double hr = targetHeight / (double)actualHeight;
                    if (wr >= hr) {
                        // @note - No rounding here, as the result then has to fit given our real target
                        targetHeight = (int)(wr * actualHeight);
                    } else {
                        targetWidth = (int)(hr * actualWidth);
                    }
                } else {
                    // Passed in invalid target
                    bitmap = null;
                }
            }
            // Recheck actuals and technically perform the scaling
            if (null != bitmap) {
                // We have a valid bitmap, now let's scale it if needed before compression
                if ((actualWidth != targetWidth) || (actualHeight != targetHeight)) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
                }
            }
        } else {
            bitmap = null;
        }
        // Return ultimate result
        return ((null == bitmap) ? null : compressBitmap(bitmap, format, rotation, quality));
    }

    public Bitmap bitmap;

    private byte[] _data = null;
    private boolean _scaleEnabled = false;
    // Output format: 0 = JPEG, 1 = PNG
    private int _type = 0;
    private int _scaleType = 0;
    private int _width = 0;
    private int _height = 0;
    private int _quality = 100;
    private int _orientation = 0;

    @Override
    public final boolean isLoaded() { return null != bitmap; }
}
