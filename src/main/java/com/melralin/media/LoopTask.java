package com.melralin.media;

/**
 * Plays the trim range in a loop: at the end of the range the preview goes back to its start.
 */
final class LoopTask implements Runnable {

    final VideoActivity activity;

    LoopTask(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.loopTask == this && activity.videoView.isPlaying()) {
            activity.videoView.seekTo(activity.trimStart * 1000);
            activity.videoView.postDelayed(this, Math.abs(activity.trimEnd - activity.trimStart) * 1000);
        }
    }
}
