/*
 * Drives the avatar shrink started by ActionBarLayoutListener, writing each animated integer into
 * the caller avatar's layout height.
 */
package com.melralin.ui.voice.activities;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

final class CallViewHeightUpdater implements ValueAnimator.AnimatorUpdateListener {
    final ActionBarLayoutListener owner;

    CallViewHeightUpdater(ActionBarLayoutListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires the avatar to sit in a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.owner.activity.callerAvatar.getLayoutParams();
        params.height = ((Integer) animation.getAnimatedValue()).intValue();
        // Setting the modified params again triggers a layout pass so the new height is drawn.
        this.owner.activity.callerAvatar.setLayoutParams(params);
    }
}
