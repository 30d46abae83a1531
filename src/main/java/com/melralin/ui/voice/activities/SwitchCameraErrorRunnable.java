/*
 * Runs on the main handler after a failed camera switch. It shows an alert with the cannot-switch
 * message and re-enables the camera toggle button so the user can try again.
 */
package com.melralin.ui.voice.activities;

import com.melralin.R;
import com.melralin.util.ProtectionUtils;

final class SwitchCameraErrorRunnable implements Runnable
{
    final SwitchCameraCallback owner;
    
    SwitchCameraErrorRunnable(SwitchCameraCallback owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        ProtectionUtils.showAlert(this.owner.owner.activity, this.owner.owner.activity.getResources().getString(R.string.video_chat_cannot_switch_cameras), null);
        this.owner.owner.activity.cameraToggleButton.setEnabled(true);
    }
}
