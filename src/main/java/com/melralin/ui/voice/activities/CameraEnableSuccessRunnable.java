/*
 * Runs on the main handler one second after a successful camera enable request, re-enabling the
 * enable-camera button and hiding the progress bar shown by the click listener.
 */
package com.melralin.ui.voice.activities;

import android.view.View;

final class CameraEnableSuccessRunnable implements Runnable
{
    final CameraEnableCallback owner;
    
    CameraEnableSuccessRunnable(CameraEnableCallback owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        this.owner.owner.enableCameraButton.setEnabled(true);
        this.owner.owner.videoProgressBar.setVisibility(View.GONE);
    }
}
