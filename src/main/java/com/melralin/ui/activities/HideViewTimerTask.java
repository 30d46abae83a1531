/*
 * Timer callback that hides the gallery toolbar. A TimerTask runs on the timer's own thread, so
 * the view change is posted to the UI thread.
 */
package com.melralin.ui.activities;

import java.util.TimerTask;

final class HideViewTimerTask extends TimerTask {
    final ChannelPostPhotoGalleryActivity galleryActivity;

    HideViewTimerTask(final ChannelPostPhotoGalleryActivity activity) {
        this.galleryActivity = activity;
    }

    @Override
    public final void run() {
        galleryActivity.runOnUiThread(new HideViewRunnable2(this));
    }
}
