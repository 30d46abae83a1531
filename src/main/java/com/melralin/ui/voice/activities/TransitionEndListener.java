/*
 * When a layout transition ends, starts the full-screen video sequence. It removes the transition
 * animator's listeners and resets the video layout, then starts the three stored animators, fades
 * out the caller avatar and shows full-screen video.
 */
package com.melralin.ui.voice.activities;

import android.animation.Animator;
import android.animation.ValueAnimator;

final class TransitionEndListener implements Animator.AnimatorListener {
    final InCallActivity activity;
    final ValueAnimator colorAnim;
    final ValueAnimator containerHeightTransition;
    final ValueAnimator headerFadeAnim;

    TransitionEndListener(InCallActivity activity, ValueAnimator valueAnimator, ValueAnimator valueAnimator2, ValueAnimator valueAnimator3) {
        this.activity = activity;
        this.colorAnim = valueAnimator;
        this.containerHeightTransition = valueAnimator2;
        this.headerFadeAnim = valueAnimator3;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Listeners are cleared from that transition animator first, so this sequence does not run
        // again when the animator is reused.
        this.activity.voiceRoot.getLayoutTransition().getAnimator(3).removeAllListeners();
        this.activity.resetVideoLayout();
        this.colorAnim.start();
        this.containerHeightTransition.start();
        this.headerFadeAnim.start();
        // The avatar fades to transparent 25 ms after the other animations start.
        this.activity.callerAvatar.animate().alpha(0.0f).setStartDelay(25).start();
        this.activity.showFullscreenVideo();
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
