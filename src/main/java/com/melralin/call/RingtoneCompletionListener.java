/*
 * When playback completes, stops and releases the MediaPlayer given at construction, so that
 * player cannot be used again afterwards.
 */
package com.melralin.call;

import android.media.MediaPlayer;

final class RingtoneCompletionListener implements MediaPlayer.OnCompletionListener {

    final CallManager controller;
    final MediaPlayer player;

    RingtoneCompletionListener(CallManager controller, MediaPlayer player) {
        this.controller = controller;
        this.player = player;
    }

    @Override
    public final void onCompletion(final MediaPlayer mediaPlayer) {
        player.stop();
        player.release();
    }
}
