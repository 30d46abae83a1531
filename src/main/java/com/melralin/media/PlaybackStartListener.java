/*
 * Once the player is prepared, schedules a first PreviewTask 150 ms later covering 0 to the
 * shorter of the duration and maxSeconds, e.g. 0..60 for a 90 s video with a 60 s limit.
 */
package com.melralin.media;

import android.media.MediaPlayer;

final class PlaybackStartListener implements MediaPlayer.OnPreparedListener {

    final VideoActivity activity;

    PlaybackStartListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        if (activity.rangeBar != null) {
            activity.previewTask = new PreviewTask(activity, 0,
                    activity.durationSeconds > activity.maxSeconds ? activity.maxSeconds
                            : activity.durationSeconds);
            activity.rangeBar.postDelayed(activity.previewTask, 150);
        }
    }

}
