/*
 * Toggles playback of the activity's media player from one button. Each tap flips the button's
 * icon and its accessibility description to the opposite action, then pauses or starts the player.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.R;

final class AudioPlayerPlayClickListener implements View.OnClickListener {
    final AudioPlayerActivity activity;

    @Override
    public final void onClick(View v) {
        // The button always shows the action the next tap will take, so while playing it switches
        // to the play icon before pausing.
        if ((activity.mediaPlayer).isPlaying()) {
            activity.toggleButton.setImageDrawable(activity.getResources().getDrawable(android.R.drawable.ic_media_play));
            activity.toggleButton.setContentDescription(activity.getResources().getString(R.string.audio_player_play));
            (activity.mediaPlayer).pause();
        } else {
            activity.toggleButton
                    .setImageDrawable(activity.getResources().getDrawable(android.R.drawable.ic_media_pause));
            activity.toggleButton.setContentDescription(activity.getResources().getString(R.string.audio_player_pause));
            (activity.mediaPlayer).start();
            // Only starting playback calls updateProgress; pausing does not.
            activity.updateProgress();
        }
    }

    AudioPlayerPlayClickListener(final AudioPlayerActivity activity) {

        this.activity = activity;
    }

}
