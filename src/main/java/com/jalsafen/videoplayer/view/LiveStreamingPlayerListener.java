/*
 * Maps ExoPlayer state changes onto the live overlay's spinner, icon and visibility, and sends
 * analytics. The first READY state sends a start event, starts the watch-duration loop and builds
 * the track labels that the bitrate menu uses; later READY states report how long buffering took.
 * Errors are unwrapped and passed to handleError.
 */
package com.jalsafen.videoplayer.view;

import android.view.View;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.jalsafen.videoplayer.analytics.Events;

class LiveStreamingPlayerListener implements ExoPlayer.Listener {

    final LiveStreamingController controller;
    LiveStreamingPlayerListener(LiveStreamingController controller) {
        this.controller = controller;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case ExoPlayer.STATE_IDLE:
                controller.bufferingProgress.setVisibility(View.GONE);
                break;
            case ExoPlayer.STATE_PREPARING:
                controller.bufferingProgress.setVisibility(View.VISIBLE);
                controller.actionIcon.setVisibility(View.GONE);
                // While preparing or buffering, the overlay stays up with no auto-hide.
                controller.show(false);
                break;
            case ExoPlayer.STATE_BUFFERING:
                controller.bufferingProgress.setVisibility(View.VISIBLE);
                controller.actionIcon.setVisibility(View.GONE);
                controller.show(false);
                // Stamped for the buffering-duration event sent on the next READY after the first.
                controller.startBuffering = System.currentTimeMillis();
                break;
            case ExoPlayer.STATE_READY:
                controller.bufferingProgress.setVisibility(View.GONE);
                controller.actionIcon.setVisibility(View.GONE);
                controller.show(true);

                if (controller.firstTime) {
                    controller.tracker.send(Events.liveStart(controller.uuid, controller.video.id));
                    controller.firstTime = false;
                    // start the watched-duration updates
                    controller.handler.sendEmptyMessage(2);

                    ExoPlayer player = controller.player;
                    if (player != null) {
                        controller.formats.clear();
                        int trackCount = player.getTrackCount(0);
                        // Labels are added in track order, so list index i is track i; an untitled
                        // non-adaptive track at index 0 becomes "Track #1".
                        for (int i = 0; i < trackCount; i++) {
                            controller.formats.add(ControllerUtils.trackName(player.getTrackFormat(0, i), "Track #" + (i + 1)));
                        }
                        int selectedTrack = player.getSelectedTrack(0);
                        // The range check skips the label when the selected index is -1 or past
                        // the list.
                        if (selectedTrack >= 0 && selectedTrack < controller.formats.size()) {
                            controller.bitrateSwitcher.setText(controller.formats.get(selectedTrack));
                        }
                        controller.bitrateSwitcher.setOnClickListener(new TrackMenuOpenListener(this));
                        controller.bitrateSwitcher.setVisibility(View.VISIBLE);
                    } else {
                        controller.bitrateSwitcher.setVisibility(View.GONE);
                    }
                } else {
                    // Example: buffering stamped at 10,000 ms and READY at 12,500 ms reports 2,500
                    // ms.
                    controller.tracker.send(Events.liveBuffers(controller.uuid, controller.video.id, System.currentTimeMillis() - controller.startBuffering));
                }
                break;
            case ExoPlayer.STATE_ENDED:
                controller.bufferingProgress.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onPlayWhenReadyCommitted() {
        // Do nothing
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        // The wrapped cause is passed so handleError's instanceof checks see the network exception
        // itself.
        controller.handleError(e.getCause());
    }
}
