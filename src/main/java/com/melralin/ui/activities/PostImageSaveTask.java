package com.melralin.ui.activities;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.util.FileUtils;
import com.melralin.util.TransferFileUtils;
import com.melralin.util.image.ImageUtil;

import java.io.File;
import java.io.IOException;

final class PostImageSaveTask extends AsyncTask<Object, Void, String> {

    final DirectlyPostImageActivity activity;

    PostImageSaveTask(final DirectlyPostImageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final String doInBackground(final Object[] params) {
        return preparePostPicture();
    }

    @Override
    protected final void onPostExecute(final String result) {
        // Runs on the main thread. A null result means preparation failed.
        final String preparedPictureUri = result;
        activity.postImage(preparedPictureUri);
    }

    /**
     * Prepare the picture for posting. An already processed picture is used as it is.
     * Otherwise a dest file is created under the transfer directory: a gif is copied
     * there, a static picture is compressed to satisfy the file size limit and saved there.
     *
     * @return the path of the picture to post, or null on failure.
     */
    private String preparePostPicture() {

        String dstPath = "";
        String uri = null;

        // Compute md5 hash for the selected image
        if (TextUtils.isEmpty(activity.md5Value)) {
            // The md5 is computed from the original picture only once, and later runs reuse the
            // stored value.
            activity.md5Value = FileUtils.getFileMd5(activity.imagePath);
        }
        try {
            final String fileSuffix =
                    "_picture_post" + (activity.isGif ? ".gif" : ".jpg");

            // The name depends only on the user id and type, e.g. "<transfer
            // dir>/<userId>_picture_post.jpg", so each post overwrites the previous file of that
            // type.
            dstPath = TransferFileUtils.getTransferDirectory(activity) + File.separator
                    + Alaskaki.getStore().getUserId() + fileSuffix;

            if (!TextUtils.isEmpty(activity.compressedImagePath)) {
                // The image was already processed elsewhere
                uri = activity.compressedImagePath;
            } else if (activity.isGif) {
                // the image is gif picture and we need to copy file and return
                FileUtils.copyFile(activity.imagePath, dstPath);
                uri = dstPath;
            } else {
                // Compress static-picture to satisfy file size limit.
                final Point boundingBox = new Point(1024, 960);
                final Bitmap bitmap = ImageUtil.decodeScaledBitmap(activity,
                        Uri.parse(activity.imagePath), boundingBox);
                ImageUtil.compressJpegImage(bitmap, dstPath, false, 131072L);
                uri = dstPath;
            }

        } catch (IOException | IllegalArgumentException e) {
            AppLog.logError(e, "PostImage: Posting picture failed; isGif=%s, path=%s, dstPath=%s",
                    activity.isGif, activity.imagePath, dstPath);
            // Any failure returns null, which onPicturePrepared receives as the prepared uri.
            uri = null;
        }

        return uri;
    }
}
