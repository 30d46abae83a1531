/*
 * Ties the incoming call screen's lifetime to the call: three of the five call events finish the
 * held activity, and the other two are ignored.
 */
package com.melralin.ui.voice.activities;

import com.melralin.call.CallStateListener;

/**
 * Closes the incoming call screen once the call is answered, rejected or over.
 */
final class IncomingCallStateListener implements CallStateListener {
    final IncomingCallActivity activity;

    IncomingCallStateListener(IncomingCallActivity activity) {
        this.activity = activity;
    }

    /**
     * Starting the call leaves the screen open; only the end events close it.
     */
    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
        activity.finish();
    }

    @Override
    public final void onReject() {
        activity.finish();
    }

    @Override
    public final void onAnswer() {
        activity.finish();
    }

    @Override
    public final void onCameraChanged(final boolean on, final int cameraFacing) {
    }
}
