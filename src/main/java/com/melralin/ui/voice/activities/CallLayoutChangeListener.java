package com.melralin.ui.voice.activities;

import android.view.View;

/**
 * Keeps the caller avatar stretched below the call details header as the voice layout changes.
 */
final class CallLayoutChangeListener implements View.OnLayoutChangeListener {
    final InCallActivity activity;

    CallLayoutChangeListener(InCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        activity.updateAvatarHeight();
    }
}
