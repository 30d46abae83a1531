package com.melralin.ui.activities;

import android.media.MediaPlayer;

/**
 * Frees the preview player when its sound ends, so a finished preview does not keep its resources.
 */
final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener
{
    final SoundChoiceListener owner;
    
    PlaybackCompletionListener(SoundChoiceListener owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void onCompletion(MediaPlayer mp)
    {
        // release the preview player once it finishes, unless it has already been replaced
        if (owner.player != null && owner.player == mp)
        {
        	// Clearing the field as well lets the next preview start without releasing a player
        	// twice.
        	owner.player.release();
        	owner.player = null;
        }
    }
}
