/*
 * Answers the incoming call with video: the videoCall flag is set to true before answerCall is
 * invoked.
 */
package com.melralin.ui.voice.activities;

import android.view.View;

final class SetFlagClickListener implements View.OnClickListener
{
    final IncomingCallActivity activity;
    
    SetFlagClickListener(IncomingCallActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        this.activity.videoCall = true;
        this.activity.answerCall();
    }
}
