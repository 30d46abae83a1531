package com.melralin.ui.voice.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * Once the voice views have disappeared, runs the action bar, avatar and title animations of the
 * voice-to-video change and then shows the video full screen.
 */
final class VideoTransitionListener extends AnimatorListenerAdapter {
    final InCallActivity activity;
    final ValueAnimator actionBarAnimator;
    final ValueAnimator avatarAnimator;
    final ValueAnimator titleAnimator;

    VideoTransitionListener(InCallActivity activity, ValueAnimator actionBarAnimator,
                            ValueAnimator avatarAnimator, ValueAnimator titleAnimator) {
        this.activity = activity;
        this.actionBarAnimator = actionBarAnimator;
        this.avatarAnimator = avatarAnimator;
        this.titleAnimator = titleAnimator;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        animation.removeListener(this);
        actionBarAnimator.start();
        avatarAnimator.start();
        titleAnimator.start();
        activity.showFullscreenVideo();
    }
}
