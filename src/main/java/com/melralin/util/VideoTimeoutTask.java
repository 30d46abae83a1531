package com.melralin.util;

import com.melralin.AppLog;

/**
 * A task that handles the case when a video ad timed out.
 */
final class VideoTimeoutTask implements Runnable {

    final AdWebView owner;

    VideoTimeoutTask(AdWebView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Acts only when the video has neither failed nor become ready by the time the timeout
        // runs.
        if (!owner.videoError && !owner.videoReady) {
            AdWebView.onVideoErrorResult(owner, "true");
            AppLog.logWarning("AdWebView - Removing video ad " + owner.adId + "  because it is taking too long to load");
        }
    }
}
