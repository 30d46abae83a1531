/*
 * Receives the result of a camera switch request. One second later, on the activity's main
 * handler, it runs either the error runnable (alert plus button re-enable) or the success runnable
 * (button re-enable only).
 */
package com.melralin.ui.voice.activities;

import com.brarovia.bbm.BbmMediaCallService;

final class SwitchCameraCallback implements BbmMediaCallService.CameraOperationCallback
{
    final SwitchCameraClickListener owner;
    
    SwitchCameraCallback(SwitchCameraClickListener owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onError() {
        this.owner.activity.mainHandler.postDelayed(new SwitchCameraErrorRunnable(this), 1000L);
    }
    
    @Override
    public final void onSuccess(final int n) {
        this.owner.activity.mainHandler.postDelayed(new SwitchCameraSuccessRunnable(this), 1000L);
    }
}
