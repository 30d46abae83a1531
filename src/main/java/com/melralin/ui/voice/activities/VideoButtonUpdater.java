/*
 * Sets the visibility and enabled state of the two camera buttons from the call manager's camera
 * and video support. With a camera and video support, both buttons are managed. Missing video
 * support, camera service or cameras hides both, and any other case leaves them unchanged.
 */
package com.melralin.ui.voice.activities;

import android.view.View;
import android.widget.Toast;

import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.call.CallManager;

final class VideoButtonUpdater extends ObservableMonitor
{
    final InCallActivity activity;
    
    VideoButtonUpdater(InCallActivity inCallActivity) {
        super((byte) 0);
        this.activity = inCallActivity;
    }
    
    @Override
    protected final void evaluate() throws ObservableException {
        final CallManager callManager = CallManager.getInstance(this.activity);
        if (callManager.hasCamera() && callManager.isVideoSupported()) {
            // The toggle is shown only while local video runs on a device with two or more
            // cameras; for example, a camera count of 1 hides it.
            this.activity.cameraToggleButton.setVisibility((callManager.getLocalViewport() == null || callManager.getCameraCount() <= 1) ? View.GONE : View.VISIBLE);
            this.activity.enableCameraButton.setVisibility(View.VISIBLE);
            final boolean mediaRecovering = callManager.isMediaRecovering();
            // Enabling is allowed only at call state 4 and outside media recovery; recovery also
            // hides a visible progress bar.
            this.activity.enableCameraButton.setEnabled(!mediaRecovering && callManager.getCallState() == 4);
            if (mediaRecovering && this.activity.videoProgressBar.getVisibility() == View.VISIBLE) {
                this.activity.videoProgressBar.setVisibility(View.GONE);
            }
        }
        else if (!callManager.isVideoSupported() || !callManager.isCameraServiceEnabled() || callManager.getCameraCount() <= 0) {
            // The toast appears only when local video is reported but video is unsupported.
            if (callManager.hasLocalVideo() && !callManager.isVideoSupported()) {
                Toast.makeText(this.activity, this.activity.getResources().getString(R.string.video_chat_cannot_be_started), Toast.LENGTH_LONG).show();
            }
            this.activity.cameraToggleButton.setVisibility(View.GONE);
            this.activity.enableCameraButton.setVisibility(View.GONE);
        }
    }
}
