/*
 * Contract shared by both overlays: attach to a player, stop timers on detach, expose a session
 * id, handle playback errors and accept a retry action.
 */
package com.jalsafen.videoplayer.view;

import com.google.android.exoplayer.ExoPlayer;

public interface PlaybackController {

    void onPlayerCreated(ExoPlayer p);

    void onDetached();

    String getUUID();

    void handleError(Throwable cause);

    void setOnRetry(OnRetry onRetry);

    interface OnRetry {

        void execute();
    }
}
