package com.melralin.ui;

/** A simple Runnable that invalidates the photo view so it redraws.
 */
final class FrameAdvancer implements Runnable {
    final AnimatedPhotoView photoView;
    FrameAdvancer(AnimatedPhotoView parent) { this.photoView = parent;}

    @Override
    public final void run() {
        // Each run causes one redraw. The runnable does not repost itself.
        this.photoView.invalidate();
    }
}
