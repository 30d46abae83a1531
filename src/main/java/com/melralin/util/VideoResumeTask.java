package com.melralin.util;

/**
 * Runs after a video ad was resumed: the web view is laid out and drawn again so the playing
 * video shows.
 */
final class VideoResumeTask implements Runnable {

    final AdWebView owner;

    VideoResumeTask(AdWebView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.invalidate();
        owner.requestLayout();
    }
}
