/*
 * Shows the voice title and subtitle when the avatar-shrink animation ends, then hands later
 * layout changes to the activity's layoutChangeListener.
 */
package com.melralin.ui.voice.activities;

import android.animation.Animator;
import android.view.View;

final class ShowCallViewsListener implements Animator.AnimatorListener {
    final ActionBarLayoutListener owner;

    ShowCallViewsListener(ActionBarLayoutListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animator v) {
    }

    @Override
    public final void onAnimationEnd(Animator v) {
        // Makes both titles visible.
        this.owner.activity.voiceSubtitleView.setVisibility(View.VISIBLE);
        this.owner.activity.voiceTitleView.setVisibility(View.VISIBLE);
        // This listener is added only after the shrink, so it never sees the layouts caused by the
        // entry animation.
        this.owner.activity.voiceRoot.addOnLayoutChangeListener(this.owner.activity.layoutChangeListener);
    }

    @Override
    public final void onAnimationCancel(Animator v) {
    }

    @Override
    public final void onAnimationRepeat(Animator v) {
    }
}
