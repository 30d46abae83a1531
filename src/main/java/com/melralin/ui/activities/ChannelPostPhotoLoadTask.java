/*
 * Finishes a gallery photo load. Once the image task delivers a DrawableHolder, its bytes are
 * stored on the gallery activity and shown in the zoomable photo view. A bitmap taller than the
 * device's maximum bitmap dimension is downscaled first. onPostExecute routes into deliverResult,
 * which calls the base delivery first and then updates the view, the progress bar and the options
 * menu.
 */
package com.melralin.ui.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ProgressBar;

import com.melralin.AppLog;
import com.melralin.model.DrawableHolder;
import com.melralin.ui.TouchImageView;
import com.melralin.util.ImageLoadTask;
import com.melralin.util.image.ImageUtil;
import com.melralin.util.image.LegacyImageLoader;

import java.io.IOException;

final class ChannelPostPhotoLoadTask extends ImageLoadTask {
    final ProgressBar progressBar;
    final TouchImageView photoView;
    final ChannelPostPhotoGalleryActivity galleryActivity;

    ChannelPostPhotoLoadTask(ChannelPostPhotoGalleryActivity activity, Context context, TouchImageView photoView, ProgressBar progressBar) {
        super(context);
        this.galleryActivity = activity;
        this.photoView = photoView;
        this.progressBar = progressBar;
    }

    @Override
    public final void onPostExecute(DrawableHolder result) {
        this.deliverResult(result);
    }

    /* A result is available, now we can proceed with UI loading */
    @Override
    public final void deliverResult(DrawableHolder result) {
        super.deliverResult(result);
        // Without a photo view or its layout params there is nothing to size, so the progress bar
        // is left showing and the menu is not refreshed.
        if (photoView == null || photoView.getLayoutParams() == null ) {
            return;
        }

        if (result != null) {
            if (result.drawable != null) {

                // The bytes are stored on the activity rather than locally, and the checks and
                // decodes below read them back from there.
                galleryActivity.imageBytes = result.toBytes();

                if (galleryActivity.imageBytes != null && galleryActivity.imageBytes.length > 0) {
                    final int maxBitmapDimension = ImageUtil.getMaxBitmapDimension(galleryActivity);

                    // Height is pinned to the maximum dimension in both branches; width is only
                    // set when downscaling.
                    photoView.getLayoutParams().height = maxBitmapDimension;

                    if ((result.drawable instanceof BitmapDrawable) && ((result.getHeight()) > maxBitmapDimension)) {
                        // Example: max 2048 with a bitmap 3000 wide and 4096 tall gives a factor
                        // of 0.5 and a width of ceil(1500.0) = 1500.
                        double scaleFactor = ((double)maxBitmapDimension / result.getHeight());

                        photoView.getLayoutParams().width = (int)Math.ceil(scaleFactor * result.getWidth());

                        try {
                            Bitmap resizedBitmap = LegacyImageLoader.decodeSampledBytes(galleryActivity.imageBytes, photoView.getLayoutParams().width, photoView.getLayoutParams().height, null, false, true);
                            photoView.setObservableImage(new DrawableHolder(context.getResources(), resizedBitmap));
                        } catch (IOException e) {
                            AppLog.logError(e);
                        } catch (OutOfMemoryError e) {
                            AppLog.logError(e);
                        }
                    } else {
                        photoView.setObservableImage(new DrawableHolder(context.getResources(), galleryActivity.imageBytes, (byte) 0));
                    }

                    galleryActivity.showSetPhoto();
                } else {
                    // Empty bytes skip showSetPhoto but still fall through to hide the progress
                    // bar and refresh the menu.
                    AppLog.logWarning(ChannelPostPhotoGalleryActivity.TAG + "Image data is empty; cannot load image for channel post gallery.");
                }
            } else {
                AppLog.logWarning(ChannelPostPhotoGalleryActivity.TAG + "Drawable is null; cannot load image for channel post gallery.");
                // This path returns early, so unlike the other paths it does not invalidate the
                // options menu.
                progressBar.setVisibility(View.GONE);
                return;
            }
        }

        // A null result also lands here, which just clears the progress bar and refreshes the
        // menu.
        progressBar.setVisibility(View.GONE);
        galleryActivity.invalidateOptionsMenu();
    }
}
