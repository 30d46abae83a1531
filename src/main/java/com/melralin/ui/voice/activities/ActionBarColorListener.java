/*
 * Applies each frame of an integer colour animation to the in-call screen's action bar. One shared
 * ColorDrawable takes the animated ARGB value and is set again as the bar background.
 */
package com.melralin.ui.voice.activities;

import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;

final class ActionBarColorListener implements ValueAnimator.AnimatorUpdateListener {
    final InCallActivity activity;
    final ColorDrawable colorDrawable;

    ActionBarColorListener(InCallActivity activity, ColorDrawable colorDrawable) {
        this.activity = activity;
        this.colorDrawable = colorDrawable;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is a boxed packed colour int. Reusing one drawable means each frame
        // changes a single object rather than allocating a new one.
        this.colorDrawable.setColor(((Integer) animation.getAnimatedValue()).intValue());
        android.support.v7.app.ActionBar actionBar = this.activity.getDelegate().getSupportActionBar();
        // The support action bar may be absent, and then the frame only updates the drawable.
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(this.colorDrawable);
        }
    }
}
