/*
 * Loads a photo from a file path off the main thread and shows it in an ObservingImageView.
 * doInBackground runs decodeImage, which either keeps a small animated GIF as it is or decodes a
 * scaled-down bitmap. When needed, that bitmap is shrunk and re-encoded as a JPEG in the transfer
 * directory. decodeImage records the file to show in imagePath, whether the source was kept in
 * original, and clears mimeType on failure. onPostExecute then hands the result to display, which
 * sizes the view from imagePath and the screen.
 */
package com.melralin.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;

import com.melralin.AppLog;
import com.melralin.model.DrawableHolder;
import com.melralin.ui.GifImageDrawable;
import com.melralin.ui.ObservingImageView;
import com.melralin.util.FileUtils;
import com.melralin.util.TransferFileUtils;
import com.melralin.util.image.BitmapPool;
import com.melralin.util.image.ImageUtil;

import java.io.File;
import java.io.IOException;

public class PhotoLoadTask extends AsyncTask
{

    private ObservingImageView imageView;
    private Activity activity;
    private String path;
    /**
     * Limits for the first decode; a failed decode retries at half, 360x640. display later
     * overwrites maxWidth with the screen width.
     */
    private int maxWidth = 720;
    private int maxHeight = 1280;
    public String mimeType;
    public String imagePath;
    public boolean original;

    public PhotoLoadTask(Activity activity, ObservingImageView imageView, String path)
    {
        super();
        this.activity = activity;
        this.imageView = imageView;
        this.path = path;
    }
    protected Object doInBackground(Object[] params)
    {
        return decodeImage();
    }

    public void onPostExecute(Object result)
    {
        display((DrawableHolder) result);
    }

    private DrawableHolder decodeImage()
    {
        final DrawableHolder answerValue = null;

        File photoFile = new File(this.path);
        // Starts as the FileUtils.computeMd5 result for the file and is set to null when decoding,
        // rescaling or IO fails.
        mimeType = FileUtils.computeMd5(photoFile);

        // if the picture is small enough (2MB max) and is an animated gif, we display
        // it as-is
        if (photoFile.exists() && photoFile.length() < 2 * 1024 * 1024)
        {
            if (ImageUtil.isAnimatedGifFile(this.path))
            {
                GifImageDrawable gifDrawable = GifImageDrawable.fromString(this.path);
                // A GIF that GifImageDrawable cannot load falls through to ordinary bitmap
                // decoding.
                if (gifDrawable != null)
                {
                    DrawableHolder drawableHolder = new DrawableHolder(gifDrawable);
                    original = true;
                    imagePath = this.path;
                    return drawableHolder;
                }
            }
        }

        // Named by the current time in milliseconds; the file is written only if re-encoding
        // happens below.
        String outputPath = TransferFileUtils.getTransferDirectory(activity) + File.separator
                + System.currentTimeMillis() + ".jpg";

        try
        {
            // decode the image scaled down to the maximum size
            Bitmap bitmap = ImageUtil.decodeScaledBitmap(this.path, new Point(maxWidth, maxHeight), (BitmapPool) null);
            if (bitmap == null)
            {
                bitmap = ImageUtil.decodeScaledBitmap(this.path, new Point(maxWidth / 2, maxHeight / 2), (BitmapPool) null);
                if (bitmap == null)
                {
                    // the file could not be decoded as a picture, so clear the mime type
                    mimeType = null;
                    return answerValue;
                }
            }
            int bitmapMaxDim = ImageUtil.getMaxBitmapDimension(activity);

            boolean changed = false;
            // Only height is compared with the device's max bitmap dimension; the new width comes
            // from ImageUtil.getScaledWidth for that height.
            if (bitmap.getHeight() > bitmapMaxDim)
            {
                changed = true;

                try
                {
                    bitmap = Bitmap.createScaledBitmap(bitmap, ImageUtil.getScaledWidth(this.path, bitmapMaxDim), bitmapMaxDim, false);
                }
                catch (OutOfMemoryError e)
                {
                    // On OutOfMemoryError the rescale is tried again at half size. If that also
                    // fails, the decoded bitmap is kept as it is and changed is reset, so it is
                    // not counted as rescaled.
                    AppLog.logError(e);
                    try
                    {
                        bitmap = Bitmap.createScaledBitmap(bitmap, ImageUtil.getScaledWidth(this.path, bitmapMaxDim) / 2, bitmapMaxDim / 2,
                                false);
                    }
                    catch (OutOfMemoryError outOfMemoryError)
                    {
                        mimeType = null;
                        changed = false;
                    }
                }
            }
            
            // Files over 204,800 bytes, or rescaled bitmaps, are re-encoded as JPEG with 200 *
            // 1024 as the size argument, and imagePath points at the new file. Otherwise the
            // source path is kept, so a 150 KB file that needed no rescale is shown from its own
            // path.
            if ((photoFile.exists() && photoFile.length() > 200 * 1024) || changed)
            {
                ImageUtil.compressJpegImage(bitmap, outputPath, false, 200 * 1024);
                imagePath = outputPath;
            }
            else
            {
                imagePath = this.path;
            }
            // original is true only on the GIF path.
            original = false;
            DrawableHolder drawableHolder = new DrawableHolder(activity.getResources(), bitmap);
            return drawableHolder;
        }
        catch (IOException e)
        {
            // the file could not be decoded as a picture, so clear the mime type
            mimeType = null;
            AppLog.logError(e);
        }

        // Reached only after an IOException; display ignores the null and leaves the view
        // unchanged.
        return answerValue;
    }

    public void display(DrawableHolder drawableHolder)
    {

        if (drawableHolder != null)
        {
            // The screen width becomes the view's width unless the scaled height would exceed the
            // max bitmap dimension.
            maxWidth = ImageUtil.getDisplaySize(activity).x;

            int displayedHeight = ImageUtil.getScaledHeight(this.imagePath, maxWidth);
            final int maxHeight = ImageUtil.getMaxBitmapDimension(activity);
            // An image that would be too tall is capped at that dimension in height, and its width
            // is scaled from the source path to match.
            if (displayedHeight > maxHeight)
            {
                imageView.getLayoutParams().width = ImageUtil.getScaledWidth(this.path, maxHeight);
                imageView.getLayoutParams().height = maxHeight;
            }
            else
            {
                imageView.getLayoutParams().width = maxWidth;
                imageView.getLayoutParams().height = displayedHeight;
            }

            imageView.setObservableImage(drawableHolder);
        }
    }

}
