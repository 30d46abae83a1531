/*
 * Starts the header colour animator and the avatar height animator together, posted by
 * ActionBarLayoutListener once the header has been measured.
 */
package com.melralin.ui.voice.activities;

import android.animation.ValueAnimator;

final class StartAnimatorsTask implements Runnable {
    final ActionBarLayoutListener owner;
    final ValueAnimator callHeaderColorAnimator;
    final ValueAnimator avatarHeightAnimator;

    StartAnimatorsTask(ActionBarLayoutListener owner, ValueAnimator valueAnimator, ValueAnimator valueAnimator2) {
        this.owner = owner;
        this.callHeaderColorAnimator = valueAnimator;
        this.avatarHeightAnimator = valueAnimator2;
    }

    @Override
    public final void run() {
        // Both start in the same run, so the colour fade and the avatar shrink begin on the same
        // frame.
        this.callHeaderColorAnimator.start();
        this.avatarHeightAnimator.start();
    }
}
