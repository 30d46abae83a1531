/*
 * Handles taps on the camera toggle button. It disables the button, logs the request, and asks the
 * media call service held by the call manager to switch cameras for the current call ID. The
 * button stays disabled until a delayed runnable from SwitchCameraCallback re-enables it on either
 * outcome.
 */
package com.melralin.ui.voice.activities;

import android.view.View;

import com.melralin.BbmLog;
import com.melralin.call.CallManager;

final class SwitchCameraClickListener implements View.OnClickListener
{
    final InCallActivity activity;
    
    SwitchCameraClickListener(InCallActivity inCallActivity) {
        this.activity = inCallActivity;
    }
    
    @Override
    public final void onClick(final View view) {
        BbmLog.logGesture("SwitchCamera clicked", InCallActivity.class);
        final CallManager instance = CallManager.getInstance(this.activity);
        this.activity.cameraToggleButton.setEnabled(false);
        final SwitchCameraCallback callback = new SwitchCameraCallback(this);
        BbmLog.logGesture("Toggle local camera source", CallManager.class);
        instance.service.get().switchCamera(instance.callId, callback);
    }
}
