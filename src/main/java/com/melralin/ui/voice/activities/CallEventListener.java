/*
 * Reacts to call events for an InCallActivity. onCameraChanged either reports the last call
 * result, watches the contact's key state, or closes the screen. onStop refreshes the call and
 * video layout. onStart, onAnswer and onReject do nothing.
 */
package com.melralin.ui.voice.activities;

import android.os.Vibrator;

import com.melralin.async.ConditionMonitor;
import com.melralin.call.CallManager;
import com.melralin.call.CallStateListener;
import com.brarovia.bbm.BbmMediaCallService;
import com.brarovia.bbm.BbmMediaCallService$CallResultDetails;

final class CallEventListener implements CallStateListener
{
    final InCallActivity activity;
    
    CallEventListener(InCallActivity inCallActivity) {
        this.activity = inCallActivity;
    }
    
    @Override
    public final void onCameraChanged(final boolean b, final int n) {
        // In full screen, a true flag fetches the service's last call details into a fresh holder
        // and hands its ID and result to the activity instead of finishing it.
        if (this.activity.isFullscreen && b) {
            final BbmMediaCallService$CallResultDetails bbmMediaCallService$CallResultDetails = new BbmMediaCallService$CallResultDetails();
            BbmMediaCallService.getInstance().getLastCallInfo(bbmMediaCallService$CallResultDetails);
            InCallActivity.onCallResult(this.activity, bbmMediaCallService$CallResultDetails.callID, bbmMediaCallService$CallResultDetails.callResult);
            return;
        }
        // 39: the call could not be secured because keys are missing
        if (n == 39) {
            // The checker returns false while the contact's status is MAYBE, and only a YES status
            // makes it show the key dialog.
            ConditionMonitor.watch(new SecureKeyChecker(this));
            return;
        }
        this.activity.finish();
    }
    
    @Override
    public final void onStart() {
    }
    
    @Override
    public final void onStop() {
        // Called when the call connects: vibrates for 500 ms if remote video is on, then marks
        // the call active and refreshes the layout.
        if (CallManager.getInstance(this.activity).isRemoteVideoOn()) {
            ((Vibrator)this.activity.getSystemService("vibrator")).vibrate(500L);
        }
        InCallActivity.onCallStopped(this.activity);
        InCallActivity.updateVideoLayout(this.activity);
    }
    
    @Override
    public final void onAnswer() {
    }
    
    @Override
    public final void onReject() {
    }
}
