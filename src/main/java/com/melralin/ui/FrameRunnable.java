/*
 * Fade step posted by a cell each frame. It clears the cell's frameScheduled flag, and while
 * paused it finishes the fade at once instead of advancing it.
 */
package com.melralin.ui;

final class FrameRunnable implements Runnable {
    final AnimatedItemView view;

    FrameRunnable(final AnimatedItemView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.frameScheduled = false;
        if (this.view.owner.paused) {
            this.view.setProgress(1.0f);
            AnimatedItemView.getViewState(this.view.contentView).startTime = -1L;
        }
        else {
            this.view.advanceAnimation();
        }
    }
}
