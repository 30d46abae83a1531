/*
 * Applies each animated colour to both the title and the subtitle of the held in-call activity, so
 * the two texts change together.
 */
package com.melralin.ui.voice.activities;

import android.animation.ValueAnimator;

/**
 * Per-frame title colour of the voice-to-video animation.
 */
final class TitleColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    final InCallActivity activity;

    TitleColorUpdater(InCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator that yields Integer values.
        int color = ((Integer) animation.getAnimatedValue()).intValue();
        activity.callTitleView.setTextColor(color);
        activity.callSubtitleView.setTextColor(color);
    }
}
