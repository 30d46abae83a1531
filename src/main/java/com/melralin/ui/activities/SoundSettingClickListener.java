/*
 * Opens the notification sound picker when the sound setting is tapped, creating a fresh
 * SoundChoiceListener each time, so every opening starts with no preview playing and no pending
 * selection.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.R;
import com.melralin.ui.views.SettingView;

final class SoundSettingClickListener implements View.OnClickListener 
{
	final NotificationSettingsActivity activity;
	final String[] sounds;
	final boolean priority;
	final SettingView soundSetting;
	
	SoundSettingClickListener(NotificationSettingsActivity activity, String[] sounds, boolean priority, SettingView soundSetting)
	{
		this.activity = activity;
		this.sounds = sounds;
		this.priority = priority;
		this.soundSetting = soundSetting;
	}

	@Override
	public final void onClick(View v)
	{
        // One listener serves the rows and both buttons, so the OK button can see which row was
        // tapped last.
        final SoundChoiceListener listener = new SoundChoiceListener(this);
		new android.support.v7.app.AlertDialog.Builder(activity, R.style.BBMAppTheme_dialog)
			.setTitle(R.string.pref_sound_notifications)
			.setSingleChoiceItems(sounds, activity.getSoundIndex(priority), listener)
			.setPositiveButton(R.string.button_ok, listener)
			.setNegativeButton(R.string.button_cancel, listener)
			.create()
			.show();
	}
}
