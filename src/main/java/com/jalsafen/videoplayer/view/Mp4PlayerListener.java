/*
 * Keeps the on-demand play/pause icon in step with the player: a pause icon while playback is
 * wanted, and a play icon otherwise or when no player is set; state changes are ignored and errors
 * go to the controller.
 */
package com.jalsafen.videoplayer.view;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.jalsafen.res.DrawableIds;

class Mp4PlayerListener implements ExoPlayer.Listener {

    final Mp4Controller controller;
    Mp4PlayerListener(Mp4Controller controller) {
        this.controller = controller;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

    }

    @Override
    public void onPlayWhenReadyCommitted() {
        ExoPlayer player = controller.player;
        if (player != null && player.getPlayWhenReady()) {
            controller.actionIcon.setImageResource(DrawableIds.ic_white_pause);
        } else {
            controller.actionIcon.setImageResource(DrawableIds.ic_white_play_arrow);
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        controller.handleError(e.getCause());
    }
}
