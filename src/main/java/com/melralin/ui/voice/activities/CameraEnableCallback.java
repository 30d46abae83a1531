/*
 * Receives the outcome of a camera enable request. On error it shows an alert and hides the video
 * progress bar. On either outcome it re-enables the camera button one second later through the
 * activity's main handler.
 */
package com.melralin.ui.voice.activities;

import android.view.View;

import com.melralin.R;
import com.melralin.util.ProtectionUtils;
import com.brarovia.bbm.BbmMediaCallService;

final class CameraEnableCallback implements BbmMediaCallService.CameraOperationCallback
{
    final InCallActivity owner;
    
    CameraEnableCallback(InCallActivity owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onError() {
        this.owner.mainHandler.postDelayed(new CameraEnableErrorRunnable(this), 1000L);
        ProtectionUtils.showAlert(this.owner, this.owner.getResources().getString(R.string.video_chat_cannot_enable_camera), null);
        this.owner.videoProgressBar.setVisibility(View.GONE);
    }
    
    @Override
    public final void onSuccess(final int n) {
        this.owner.mainHandler.postDelayed(new CameraEnableSuccessRunnable(this), 1000L);
    }
}
