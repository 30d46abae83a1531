/*
 * Loads the chosen picture scaled to the preview's current size, posts the bitmap to the preview,
 * and then wakes whatever waits on uploadLock. LayoutReadyListener starts resizeThread only after
 * the preview has been laid out, so its width and height are known by then.
 */
package com.melralin.ui.activities;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;

import java.io.IOException;

import com.melralin.AppLog;
import com.melralin.util.TransferFileUtils;
import com.melralin.util.image.BitmapPool;
import com.melralin.util.image.ImageUtil;

final class ImageResizeTask implements Runnable {
    final GroupPictureUploadActivity activity;
    
    ImageResizeTask(GroupPictureUploadActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        try {
            Uri uri = Uri.parse(activity.picturePath);
            Point inSize = new Point(
                activity.imagePreview.getWidth(),
                activity.imagePreview.getHeight());
            AppLog.logDebug(
                "Image view dimensions to sample to " + inSize.toString());
            // picturePath is overwritten with the resolved file path, and both the resize request
            // and UploadResultListener's path check use this new value.
            activity.picturePath = TransferFileUtils.resolveFilePath(
                activity,
                uri);
            Bitmap bitmap =
                ImageUtil
                    .decodeScaledBitmap(activity.picturePath, inSize, (BitmapPool) null);
            // View.post runs setImageBitmap on the UI thread.
            activity.imagePreview.post(new PostBitmapTask(this, bitmap));
        } catch (IOException e) {
            AppLog.logError(e);
        } finally {
            AppLog.logVerbose("done saving bitmap locally");
            GroupPictureUploadActivity.access$3800(activity);
            // Wake the thread waiting to upload the saved image
            synchronized (activity.uploadLock) {
                activity.uploadLock.notifyAll();
            }
            activity.runOnUiThread(new EnableUploadButtonTask(this));
        }
    }
}
