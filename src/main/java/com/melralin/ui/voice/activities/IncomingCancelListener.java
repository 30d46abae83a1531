/*
 * When executed, logs a debug message and rejects the incoming call through the owning
 * IncomingCallActivity, the same outcome as the hangup button.
 */
package com.melralin.ui.voice.activities;

import com.melralin.BbmLog;
import com.melralin.util.Callback;

final class IncomingCancelListener implements Callback
{
    final IncomingCallActivity activity;
    
    IncomingCancelListener(IncomingCallActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void execute() {
        BbmLog.logDebug("IncomingCallActivity.mOnCancelListener.onCancel:");
        this.activity.rejectCall();
    }
}
