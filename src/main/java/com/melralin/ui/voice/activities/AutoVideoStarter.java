/*
 * When the monitor is evaluated, turns the local camera back on if three things hold: the
 * activity's attached state reports true, the call state is 4, and the call manager's cameraOn
 * flag is set. The outcome is reported through the activity's shared camera callback.
 */
package com.melralin.ui.voice.activities;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.call.CallManager;

final class AutoVideoStarter extends ObservableMonitor
{
    final InCallActivity activity;
    
    AutoVideoStarter(InCallActivity inCallActivity) {
        super((byte) 0);
        this.activity = inCallActivity;
    }
    
    @Override
    protected final void evaluate() throws ObservableException {
        final CallManager callManager = CallManager.getInstance(this.activity);
        final int callState = callManager.getCallState();
        if (this.activity.attachedState.get2() && callState == 4 && callManager.cameraOn) {
            callManager.setCameraEnabled(true, this.activity.cameraOperationCallback);
        }
    }
}
