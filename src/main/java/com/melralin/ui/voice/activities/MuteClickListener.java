/*
 * Logs a mute gesture and delegates to InCallActivity.toggleMuteFromKey. The clicked view is
 * ignored, so every view using this listener toggles the same mute state.
 */
package com.melralin.ui.voice.activities;

import android.view.View;

import com.melralin.BbmLog;

final class MuteClickListener implements View.OnClickListener
{

    final InCallActivity activity;

    MuteClickListener(InCallActivity inCallActivity)
    {
        super();
        activity = inCallActivity;
    }

    public final void onClick(View view)
    {
        BbmLog.logGesture("Mute clicked", com.melralin.ui.voice.activities.InCallActivity.class);
        activity.toggleMuteFromKey();
    }
}
