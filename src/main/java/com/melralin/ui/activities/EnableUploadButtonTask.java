/*
 * Re-enables the caption input on the UI thread after ImageResizeTask finishes, whether or not
 * resizing succeeded.
 */
package com.melralin.ui.activities;

final class EnableUploadButtonTask implements Runnable {
    final ImageResizeTask task;
    
    EnableUploadButtonTask(ImageResizeTask task) {
        this.task = task;
    }
    
    @Override
    public final void run() {
        task.activity.captionInput.setEnabled(true);
    }
}
