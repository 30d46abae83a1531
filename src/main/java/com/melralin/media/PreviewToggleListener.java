/*
 * Toggles a looping preview of the trimmed range on the video view and swaps the button icon
 * between play and pause.
 */
package com.melralin.media;

import android.view.View;

import com.melralin.AppLog;
import com.melralin.R;

final class PreviewToggleListener implements View.OnClickListener {

    final VideoActivity activity;

    PreviewToggleListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.videoView.isPlaying()) {
            activity.videoView.pause();
            activity.previewButton.setBackground(activity.getResources().getDrawable(
                    R.drawable.ic_play_voicenote_outgoing));
            if (activity.videoView != null) {
                // Removing the pending LoopTask keeps it from acting after the preview has been
                // paused.
                activity.videoView.removeCallbacks(activity.loopTask);
                activity.loopTask = null;
            }
        } else {
            // Positions are in milliseconds: trimStart 5 and trimEnd 12 seek to 5000 and post the
            // LoopTask after 7000 ms, the range's length. Math.abs keeps the delay positive if the
            // bounds are reversed.
            activity.videoView.seekTo(activity.trimStart * 1000);
            activity.loopTask = new LoopTask(activity);
            activity.videoView.postDelayed(activity.loopTask,
                    Math.abs(activity.trimEnd - activity.trimStart) * 1000);
            activity.videoView.start();
            activity.previewButton.setBackground(activity.getResources().getDrawable(
                    R.drawable.ic_pause_voicenote_outgoing));
            AppLog.logInfo("Preview video from " + activity.trimStart + " to "
                    + activity.trimEnd);
        }
    }

}
