/*
 * Makes the gallery's toolbar INVISIBLE, which hides it but keeps its layout space. It is posted
 * to the UI thread.
 */
package com.melralin.ui.activities;

import android.view.View;

final class HideViewRunnable2 implements Runnable {
    final HideViewTimerTask timerTask;

    HideViewRunnable2(final HideViewTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public final void run() {
        timerTask.galleryActivity.toolbar.setVisibility(View.INVISIBLE);
    }
}
