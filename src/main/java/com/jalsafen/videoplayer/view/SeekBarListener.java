package com.jalsafen.videoplayer.view;

import android.widget.SeekBar;

import com.google.android.exoplayer.ExoPlayer;

/**
 * Seeks the on-demand player when the user drags the seek bar; progress is in milliseconds, as set
 * by bindToCurrentPosition.
 */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final Mp4Controller controller;
    long startPositionMs;

    SeekBarListener(Mp4Controller controller) {
        this.controller = controller;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ExoPlayer player = controller.player;
        // The fromUser check stops the 100 ms programmatic updates from seeking back to the
        // position they just read, so each drag step seeks.
        if (player != null && fromUser) {
            player.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Do nothing
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Do nothing
    }
}
