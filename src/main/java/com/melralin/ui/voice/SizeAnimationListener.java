/*
 * Resizes the picture-in-picture view on each animation frame, keeping width proportional to the
 * animated height.
 */
package com.melralin.ui.voice;

import android.animation.ValueAnimator;

final class SizeAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final float scale;
    final PictureInPictureView view;

    SizeAnimationListener(PictureInPictureView view, float scale) {
        this.view = view;
        this.scale = scale;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.view.getLayoutParams().height = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        // Width is the rounded height times scale; for example, a height of 200 with scale 0.75
        // gives width 150.
        this.view.getLayoutParams().width = Math.round(((Integer) valueAnimator.getAnimatedValue()).intValue() * this.scale);
        // Needed so the changed layout params take effect.
        this.view.requestLayout();
    }
}
