/*
 * Copies each frame of an ARGB colour animation into a shared ColorDrawable and sets it as the
 * action bar background. It reaches the activity through the ActionBarLayoutListener that created
 * it.
 */
package com.melralin.ui.voice.activities;

import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;

final class ActionBarColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    final ActionBarLayoutListener owner;
    final ColorDrawable colorDrawable;

    ActionBarColorUpdater(ActionBarLayoutListener owner, ColorDrawable colorDrawable) {
        this.owner = owner;
        this.colorDrawable = colorDrawable;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator is built with ArgbEvaluator, so the value is an Integer colour; any other
        // value type would fail this cast.
        this.colorDrawable.setColor(((Integer) animation.getAnimatedValue()).intValue());
        android.support.v7.app.ActionBar actionBar = this.owner.activity.getDelegate().getSupportActionBar();
        // With no support action bar, the frame only recolours the drawable.
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(this.colorDrawable);
        }
    }
}
