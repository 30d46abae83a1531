/*
 * Starts the activity's ringbackPlayer once a media player reports it is prepared; the player
 * passed in is not used.
 */
package com.melralin.ui.voice.activities;

import android.media.MediaPlayer;

final class RingtonePreparedListener implements MediaPlayer.OnPreparedListener
{
    final IncomingCallActivity activity;
    
    RingtonePreparedListener(IncomingCallActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onPrepared(final MediaPlayer mediaPlayer) {
        this.activity.ringbackPlayer.start();
    }
}
