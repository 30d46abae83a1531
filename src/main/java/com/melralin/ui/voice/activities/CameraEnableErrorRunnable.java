/*
 * Runs on the main handler after a failed camera enable request and re-enables the enable-camera
 * button so the user can retry.
 */
package com.melralin.ui.voice.activities;

final class CameraEnableErrorRunnable implements Runnable
{
    final CameraEnableCallback owner;
    
    CameraEnableErrorRunnable(CameraEnableCallback owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        this.owner.owner.enableCameraButton.setEnabled(true);
    }
}
