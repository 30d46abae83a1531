/*
 * Once the MediaPlayer is prepared, runs the optional ready callback and only then starts
 * playback. This lets the caller's work, such as starting the recorder, happen first.
 */
package com.melralin.ui;

import android.media.MediaPlayer;

/**
 * Listener calling when a sound is prepared for playing
 */
final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    final ReadyCallback readyCallback;
    final MediaPlayer player;
    final VoiceNoteButton outer;

    PlayerPreparedListener(VoiceNoteButton outer, ReadyCallback readyCallback, MediaPlayer player) {
        this.outer = outer;
        this.readyCallback = readyCallback;
        this.player = player;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        // A null callback, as passed for the stop sound, goes straight to start.
        if (this.readyCallback != null) {
            this.readyCallback.onReady();
        }
        this.player.start();
    }
}
