package com.melralin.media;

import android.text.format.DateUtils;

import com.melralin.R;

/**
 * Applies a new trim range after the range bar settles: stops a running preview, shows the range
 * length and moves the video to the range start.
 */
final class PreviewTask implements Runnable {

    final VideoActivity activity;
    final int startSeconds;
    final int endSeconds;

    PreviewTask(VideoActivity activity, int startSeconds, int endSeconds) {
        this.activity = activity;
        this.startSeconds = startSeconds;
        this.endSeconds = endSeconds;
    }

    @Override
    public final void run() {
        activity.previewTask = null;
        activity.trimStart = startSeconds;
        activity.trimEnd = endSeconds;
        if (activity.videoView.isPlaying()) {
            activity.videoView.pause();
            activity.previewButton.setBackground(activity.getResources().getDrawable(
                    R.drawable.ic_play_voicenote_outgoing));
        }
        if (activity.loopTask != null) {
            activity.videoView.removeCallbacks(activity.loopTask);
            activity.loopTask = null;
        }
        activity.previewElapsedTime.setText(DateUtils.formatElapsedTime(Math.abs(endSeconds - startSeconds)));
        activity.videoView.seekTo(startSeconds * 1000);
    }
}
