/*
 * Flips whether the held player should play on each tap; Mp4PlayerListener then updates the icon
 * when the player commits the change.
 */
package com.jalsafen.videoplayer.view;

import android.view.View;

import com.google.android.exoplayer.ExoPlayer;

class PlayPauseListener implements View.OnClickListener {

    final Mp4Controller controller;
    final ExoPlayer player;

    PlayPauseListener(Mp4Controller controller, ExoPlayer player) {
        this.controller = controller;
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        player.setPlayWhenReady(!player.getPlayWhenReady());
    }
}
