/*
 * Runs on the main handler after a successful camera switch and re-enables the camera toggle
 * button.
 */
package com.melralin.ui.voice.activities;

final class SwitchCameraSuccessRunnable implements Runnable
{
    final SwitchCameraCallback owner;
    
    SwitchCameraSuccessRunnable(SwitchCameraCallback owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        this.owner.owner.activity.cameraToggleButton.setEnabled(true);
    }
}
