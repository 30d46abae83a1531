package com.melralin.ui.activities;

import android.view.ViewTreeObserver;

final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GroupPictureUploadActivity activity;
    
    LayoutReadyListener(GroupPictureUploadActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onGlobalLayout() {
        // Removed on the first call, because global layout fires repeatedly and the resize must
        // start only once.
        activity.imagePreview.getViewTreeObserver().removeGlobalOnLayoutListener
            (this);
        // The preview size is known now, so the image can be sampled to it
        if (activity.resizeThread != null &&
            activity.resizeThread.getState() == Thread.State.NEW) {
            activity.resizeThread.start();
        }
    }
}
