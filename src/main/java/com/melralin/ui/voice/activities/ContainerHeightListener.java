/*
 * Listens to an integer animator for an InCallActivity, reading the activity's voice root and
 * unboxing each animated value as the animation advances.
 */
package com.melralin.ui.voice.activities;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

final class ContainerHeightListener implements ValueAnimator.AnimatorUpdateListener {
    final InCallActivity activity;

    ContainerHeightListener(InCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is read but not applied
        ViewGroup root = this.activity.voiceRoot;
        ((Integer) animation.getAnimatedValue()).intValue();
    }
}
