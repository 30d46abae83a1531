package com.melralin.ui.voice.activities;

import android.widget.FrameLayout;

/**
 * Applies the caller avatar's new layout on the main thread.
 */
final class AvatarLayoutUpdater implements Runnable {
    final InCallActivity activity;
    final FrameLayout.LayoutParams params;

    AvatarLayoutUpdater(InCallActivity activity, FrameLayout.LayoutParams params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public final void run() {
        activity.callerAvatar.setLayoutParams(params);
    }
}
