/*
 * Applies a track chosen from the bitrate popup menu: the item id becomes the track index for
 * renderer 0, and then the live overlay's state and label are refreshed.
 */
package com.jalsafen.videoplayer.view;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.google.android.exoplayer.ExoPlayer;

class BitrateMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    final LiveStreamingController controller;

    BitrateMenuItemClickListener(LiveStreamingController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        ExoPlayer player = controller.player;
        if (null != player) {
            // Item ids are the indexes into formats set by TrackMenuOpenListener, so they double
            // as track indexes.
            player.setSelectedTrack(0, item.getItemId());
            // Re-runs the player listener's handling for the current state, so the spinner and
            // overlay visibility match the new track.
            controller.listener.onPlayerStateChanged(player.getPlayWhenReady(), player.getPlaybackState());
            controller.bitrateSwitcher.setText(controller.formats.get(player.getSelectedTrack(0)));
        }
        return true;
    }
}
