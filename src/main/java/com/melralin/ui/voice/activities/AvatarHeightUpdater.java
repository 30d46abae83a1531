package com.melralin.ui.voice.activities;

import android.animation.ValueAnimator;

/**
 * Per-frame caller avatar height of the voice-to-video animation.
 */
final class AvatarHeightUpdater implements ValueAnimator.AnimatorUpdateListener {
    final InCallActivity activity;

    AvatarHeightUpdater(InCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        activity.callerAvatar.getLayoutParams().height = ((Integer) animation.getAnimatedValue()).intValue();
        activity.callerAvatar.requestLayout();
    }
}
