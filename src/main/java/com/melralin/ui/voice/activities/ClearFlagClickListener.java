/*
 * Answers the incoming call as voice only: the videoCall flag is set to false before answerCall is
 * invoked.
 */
package com.melralin.ui.voice.activities;

import android.view.View;

final class ClearFlagClickListener implements View.OnClickListener
{
    final IncomingCallActivity activity;
    
    ClearFlagClickListener(IncomingCallActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        this.activity.videoCall = false;
        this.activity.answerCall();
    }
}
