/*
 * Polls a voice note player's playback position about every 100 ms in the background until
 * cancelled. Each reading is handed to the UI thread, which writes it into the player's progress
 * value.
 */
package com.melralin.util;

import android.os.AsyncTask;

import com.melralin.BbmLog;

final class ProgressUpdateTask extends AsyncTask<Void, Integer, Void>
{
	final VoiceNotePlayer player;
	final int targetPosition;

	ProgressUpdateTask(final VoiceNotePlayer player, final int targetPosition)
	{
		this.player = player;
		this.targetPosition = targetPosition;
	}

	protected final  Void doInBackground(final Void... array)
	{
		try
		{
			while (!this.isCancelled())
			{
				final int currentPosition = this.player.getCurrentPosition();
				// Within 250 ms of the target, the target itself is published: with target 5000
				// and position 4800 the gap is 200, so progress shows 5000.
				if (this.targetPosition - currentPosition < 250) {
					publishProgress(targetPosition);
				} else {
					publishProgress(currentPosition);
				}
                Thread.sleep(100L);
			}
        } catch (InterruptedException ex) {
            BbmLog.logError("Error getting voice note runProgressUpdateTask: " + ex.toString(), new Object[0]);
        }

		return null;
	}

	protected final void onProgressUpdate(Integer... progr)
	{
		this.player.progress.setValue(progr[0]);
	}
}
