/*
 * Turns a fraction picked on the playback progress bar into a seek on the AudioPlayerActivity's
 * media player, updating the bar's time as well.
 */
package com.melralin.ui.activities;

import com.melralin.ui.ProgressFractionListener;

/**
 * A listener for request to change the audio playback position.
 */
final class AudioSeekListener implements ProgressFractionListener {

    final AudioPlayerActivity activity;

    AudioSeekListener(AudioPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressFraction(float progress) {
        if (activity.mediaPlayer != null) {
            // The fraction scales the duration in milliseconds; e.g. 0.25 of 200000 gives 50000.
            // With no player the request is dropped.
            int seekTo = (int) (activity.mediaPlayer.getDuration() * progress);
            activity.progressBar.setCurrentTime(seekTo);
            activity.mediaPlayer.seekTo(seekTo);
        }
    }
}
