/*
 * Hands MediaPlayer's completion callback to the audio player activity's handler, which runs
 * FinishAudioPlayerTask on the handler's thread.
 */
package com.melralin.ui.activities;

import android.media.MediaPlayer;

final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    final AudioPlayerActivity activity;

    AudioCompletionListener(AudioPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        // Posting defers the work until the handler processes it, so none of it runs inside the
        // player's callback.
        this.activity.handler.post(new FinishAudioPlayerTask(this));
    }
}
