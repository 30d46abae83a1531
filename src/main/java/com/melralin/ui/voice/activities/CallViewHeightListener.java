/*
 * Sets the caller avatar's layout height to each integer value of an animation on the
 * InCallActivity.
 */
package com.melralin.ui.voice.activities;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

final class CallViewHeightListener implements ValueAnimator.AnimatorUpdateListener {
    final InCallActivity activity;

    CallViewHeightListener(InCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires the avatar's parent to give FrameLayout params.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.activity.callerAvatar.getLayoutParams();
        params.height = ((Integer) animation.getAnimatedValue()).intValue();
        // Setting the params again triggers a new layout pass, so the new height appears on
        // screen.
        this.activity.callerAvatar.setLayoutParams(params);
    }
}
