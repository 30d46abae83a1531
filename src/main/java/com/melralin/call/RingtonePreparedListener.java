/*
 * Starts the given MediaPlayer once it has been prepared.
 */
package com.melralin.call;

import android.media.MediaPlayer;

final class RingtonePreparedListener implements MediaPlayer.OnPreparedListener {

    final CallManager controller;
    final int streamType;
    final MediaPlayer player;

    RingtonePreparedListener(CallManager controller, int streamType, MediaPlayer player) {
        this.controller = controller;
        this.streamType = streamType;
        this.player = player;
    }

    @Override
    public final void onPrepared(final MediaPlayer mediaPlayer) {
        // Stream type 1 plays at a quarter of full volume, 0.25 on each channel; other stream
        // types keep the player's current volume.
        if (streamType == 1) {
            player.setVolume(0.25f, 0.25f);
        }
        player.start();
    }
}
