/*
 * When the call manager has no incoming call pending, forwards onCameraChanged(false, 0) to the
 * activity's callStateListener. While a call is pending, it does nothing.
 */
package com.melralin.ui.voice.activities;

import com.melralin.async.ObservableMonitor;
import com.melralin.call.CallManager;

final class RingtoneUpdater extends ObservableMonitor
{
    final IncomingCallActivity activity;
    
    RingtoneUpdater(IncomingCallActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }
    
    @Override
    protected final void evaluate() {
        if (!CallManager.getInstance(this.activity).isIncomingCallPending()) {
            this.activity.callStateListener.onCameraChanged(false, 0);
        }
    }
}
