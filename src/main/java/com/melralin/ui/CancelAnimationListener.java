/*
 * Controls the delete effect view during VoiceNoteButton's cancel animation: the view is shown
 * while the animation plays, then hidden when it ends, and the button is returned to IDLE.
 */
package com.melralin.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Listener for the cancel animation
 */
final class CancelAnimationListener implements Animation.AnimationListener {

    final VoiceNoteButton owner;

    CancelAnimationListener(VoiceNoteButton owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.owner.deleteEffect.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.owner.deleteEffect.setVisibility(View.INVISIBLE);
        // The button is in CANCELLED at this point, so moving to IDLE skips the stop-and-save
        // step, which runs only when leaving RECORDING.
        VoiceNoteButton.access$2400(this.owner, VoiceNoteState.IDLE, false);
    }
}
