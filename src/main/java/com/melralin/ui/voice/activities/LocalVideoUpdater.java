/*
 * Whenever the call manager reports a camera, tracks the local camera's viewport and reflects it
 * in the UI. It stores the viewport on the activity, places it in the picture-in-picture view or
 * the video container, and flips the enable-camera button's selection and icon. Without a camera,
 * evaluate leaves everything untouched.
 */
package com.melralin.ui.voice.activities;

import android.content.res.Resources;
import android.view.View;

import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.call.CallManager;

final class LocalVideoUpdater extends ObservableMonitor
{
    final InCallActivity activity;
    
    LocalVideoUpdater(InCallActivity inCallActivity) {
        super((byte) 0);
        this.activity = inCallActivity;
    }
    
    @Override
    protected final void evaluate() throws ObservableException {
        final CallManager callManager = CallManager.getInstance(this.activity);
        if (callManager.hasCamera()) {
            this.activity.localViewport = callManager.getLocalViewport();
            // Full screen hands even a null viewport to the pip view. Outside full screen a null
            // viewport changes nothing, while a present one fills the container from 0,0 to 1,1.
            if (this.activity.isFullscreen) {
                this.activity.pipView.setViewport(this.activity.localViewport, this.activity.videoSurface);
            }
            else if (this.activity.localViewport != null) {
                this.activity.callVideoContainer.setVisibility(View.VISIBLE);
                this.activity.localViewport.setPositionAndSize(0.0f, 0.0f, 1.0f, 1.0f, 1);
            }
            // Selected means the camera is off, the inverse of a present localViewport.
            boolean buttonSelected;
            if (this.activity.localViewport != null) {
                buttonSelected = false;
            }
            else {
                buttonSelected = true;
            }
            this.activity.enableCameraButton.setButtonSelected(buttonSelected);
            final Resources resources = this.activity.getResources();
            int drawable;
            if (this.activity.localViewport == null) {
                drawable = R.drawable.ic_video_off;
            }
            else {
                drawable = R.drawable.ic_video_on;
            }
            this.activity.enableCameraButton.setFloatingActionButtonDrawable(resources.getDrawable(drawable));
            if (this.activity.isFullscreen && this.activity.localViewport != null) {
                InCallActivity.updateVideoLayout(this.activity);
            }
        }
    }
}
