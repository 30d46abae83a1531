package com.melralin.ui;

import android.media.MediaPlayer;

/**
 * Stops and releases the player once its sound has finished
 */
final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    final MediaPlayer player;
    final VoiceNoteButton outer;

    PlayerCompletionListener(VoiceNoteButton outer, MediaPlayer player) {
        this.outer = outer;
        this.player = player;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // Each sound uses its own MediaPlayer, so it is released here once playback ends.
        this.player.stop();
        this.player.release();
    }
}
