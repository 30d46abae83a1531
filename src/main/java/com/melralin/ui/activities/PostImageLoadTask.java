/*
 * Loads the picture chosen for posting and shows it in the activity's image view. doInBackground
 * decodes on a worker thread, producing either an animated GIF drawable or a bitmap scaled to the
 * window. onPostExecute sets the image on the UI thread, shows a toast for an oversized GIF or an
 * unloadable file, and hides the progress indicator in every case. Decoding also sets the
 * activity's isGif flag, which records how the picture was loaded.
 */
package com.melralin.ui.activities;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.ui.GifImageDrawable;
import com.melralin.util.CommonUtils;
import com.melralin.util.image.ImageUtil;

import java.io.File;
import java.io.IOException;

final class PostImageLoadTask extends AsyncTask<Object, Void, Drawable> {

    final DirectlyPostImageActivity activity;
    /**
     * Set during background decoding when a GIF falls back to a static picture, and read in
     * onPostExecute to show the animation warning.
     */
    private boolean gifTooLarge = false;

    PostImageLoadTask(final DirectlyPostImageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Drawable doInBackground(final Object[] params) {
        return decodeImage();
    }

    @Override
    protected final void onPostExecute(final Drawable result) {
        final Drawable drawable = result;
        if (drawable != null) {
            activity.imageView.setImageDrawable(drawable);
            if (gifTooLarge) {
                CommonUtils.showToast(activity, Alaskaki.getInstance().getString(
                        R.string.picture_post_animation_warning));
            }
        } else {
            CommonUtils.showToast(activity, Alaskaki.getInstance().getString(
                    R.string.avatar_file_not_support));
            AppLog.logError("PostImage: Unable to load image at path=%s", activity.imagePath);
        }
        activity.setProgressVisible(false);
    }

    private Drawable decodeImage() {
        Drawable drawable = null;
        // A path set in compressedImagePath takes precedence over the original imagePath.
        final String picturePath = TextUtils.isEmpty(activity.compressedImagePath) ? activity.imagePath
                : activity.compressedImagePath;
        try {
            // The GIF route is taken only for an uncompressed original that is an animated GIF, so
            // a compressed picture is always decoded as a static image.
            if (TextUtils.isEmpty(activity.compressedImagePath) && ImageUtil.isAnimatedGifFile(
                    activity.imagePath)) {
                // Handle animated GIF pictures.
                final File gifFile = new File(activity.imagePath);
                // Check the file size to see if it is larger than
                // 128k and decide to show warning
                if (gifFile.exists() && gifFile.length() <= 131072) {
                    activity.isGif = true;
                    return GifImageDrawable.fromString(activity.imagePath);
                }
                // The file is missing or larger than 128K; load it as a static
                // picture and show a warning
                gifTooLarge = true;
                // For example, a 200,000-byte GIF exceeds 131,072 bytes, so it is decoded as a
                // still image and the warning toast follows.
                AppLog.logWarning("PostImage: gif is larger than 128k: path=%s, size=%d",
                        picturePath, gifFile.length());
            }

            // Handle static picture.
            activity.isGif = false;
            final Point windowSize = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(windowSize);
            final Bitmap bitmap = ImageUtil.decodeScaledBitmap(picturePath, windowSize,
                    ImageView.ScaleType.CENTER_INSIDE);
            // A null bitmap leaves the drawable null, which onPostExecute reports as an
            // unsupported file.
            if (bitmap != null) {
                drawable = new BitmapDrawable(activity.getResources(), bitmap);
            }
        } catch (OutOfMemoryError | IOException e) {
            // Out-of-memory errors and I/O failures also end in a null drawable and the same
            // unsupported-file toast.
            AppLog.logError(e, "PostImage: Unable to load image at path=%s", picturePath);
        }
        return drawable;
    }

}
