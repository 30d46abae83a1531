/*
 * Rebuilds the bitrate popup from formats each time it opens and keeps the live overlay up while
 * it shows.
 */
package com.jalsafen.videoplayer.view;

import android.view.View;

class TrackMenuOpenListener implements View.OnClickListener {

    final LiveStreamingPlayerListener playerListener;

    TrackMenuOpenListener(LiveStreamingPlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    @Override
    public void onClick(View v) {
        playerListener.controller.popupMenu.getMenu().clear();
        for (int i = 0; i < playerListener.controller.formats.size(); i++) {
            // Item id and order are both the index i, which BitrateMenuItemClickListener passes on
            // as the track index.
            playerListener.controller.popupMenu.getMenu().add(1, i, i, playerListener.controller.formats.get(i));
        }
        playerListener.controller.popupMenu.show();
        playerListener.controller.show(false);
    }
}
