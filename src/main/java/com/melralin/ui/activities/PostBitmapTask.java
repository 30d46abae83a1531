/*
 * Shows the bitmap decoded by ImageResizeTask in the preview; the task is posted through the
 * preview view, so it runs on the UI thread.
 */
package com.melralin.ui.activities;

import android.graphics.Bitmap;

final class PostBitmapTask implements Runnable {
    final ImageResizeTask task;
    final Bitmap bitmap;
    
    PostBitmapTask(ImageResizeTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }
    
    @Override
    public final void run() {
        task.activity.imagePreview.setImageBitmap(bitmap);
    }
}
