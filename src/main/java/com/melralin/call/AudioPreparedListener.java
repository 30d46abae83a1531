/*
 * Starts the controller's shared ringtone player when a MediaPlayer finishes preparing, so
 * playback waits for preparation to complete.
 */
package com.melralin.call;

import android.media.MediaPlayer;

final class AudioPreparedListener implements MediaPlayer.OnPreparedListener {

    final CallManager controller;

    AudioPreparedListener(CallManager controller) {
        this.controller = controller;
    }

    @Override
    public final void onPrepared(final MediaPlayer mediaPlayer) {
        controller.ringtonePlayer.start();
    }
}
