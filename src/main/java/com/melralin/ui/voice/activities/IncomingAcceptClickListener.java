/*
 * Delegates the tap to the owning IncomingCallActivity's mute method, ignoring which view was
 * clicked.
 */
package com.melralin.ui.voice.activities;

import android.view.View;

final class IncomingAcceptClickListener implements View.OnClickListener
{
    final IncomingCallActivity activity;
    
    IncomingAcceptClickListener(IncomingCallActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        this.activity.mute();
    }
}
