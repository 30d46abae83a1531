/*
 * Drives the sound picker dialog: tapping a row previews its sound through a single MediaPlayer,
 * and the positive button saves the last tapped row's URI and updates the setting summary. The
 * player field is shared with PlaybackCompletionListener, which releases and clears it when
 * playback ends.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;

final class SoundChoiceListener implements DialogInterface.OnClickListener
{
	MediaPlayer player;
    private final MediaPlayer.OnCompletionListener completionListener;
    /**
     * -1 means no row was tapped in this dialog, so OK without a tap saves nothing.
     */
    private int selectedIndex = -1;
    final SoundSettingClickListener owner;

	SoundChoiceListener(SoundSettingClickListener owner)
	{
		this.owner = owner;
		completionListener = new PlaybackCompletionListener(this);
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Button codes are negative and arrive here; any of them dismisses the dialog, but only
		// BUTTON_POSITIVE after a row tap writes the preference.
		if (which < 0 || which >= owner.sounds.length)
		{
			dialog.dismiss();

			if (which == DialogInterface.BUTTON_POSITIVE && selectedIndex >= 0)
			{
				String key = owner.priority ? "priority_notification_sound_uri" : "notification_sound_uri";
				String name = owner.sounds[selectedIndex];
				String uri = owner.activity.soundNames.get(name);
				Alaskaki.getPreferences().edit().putString(key, uri).apply();
				owner.soundSetting.setSummary(name);
			}
		}
		else
		{
			selectedIndex = which;
			String uri = owner.activity.soundNames.get(owner.sounds[which]);

			try
			{
				if (!TextUtils.isEmpty(uri))
				{
					// The previous preview is released before a new one is created, so this
					// listener holds at most one player.
					if (player != null)
					{
						player.release();
						player = null;
					}

					// MediaPlayer.create returns null when the URI cannot be prepared; then no
					// preview plays, yet the row stays selected for saving.
					MediaPlayer mp = MediaPlayer.create(owner.activity.getApplicationContext(), Uri.parse(uri));
					if (mp != null)
					{
						player = mp;
						mp.setOnCompletionListener(completionListener);
						mp.start();
					}
				}
			}
			catch (Exception e)
			{
				BbmLog.logError(e);
			}
		}
	}
}
