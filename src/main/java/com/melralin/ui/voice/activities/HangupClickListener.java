/*
 * Logs the hangup tap as a gesture and rejects the incoming call through the owning
 * IncomingCallActivity; the clicked view is not used.
 */
package com.melralin.ui.voice.activities;

import android.view.View;

import com.melralin.BbmLog;

final class HangupClickListener implements View.OnClickListener
{
    final IncomingCallActivity activity;
    
    HangupClickListener(IncomingCallActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        BbmLog.logGesture("Call rejected, user pressed hangup.", IncomingCallActivity.class);
        this.activity.rejectCall();
    }
}
