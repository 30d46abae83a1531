/*
 * Writes the vibrate switch state to shared preferences, choosing the priority or normal key from
 * the flag fixed at construction, so one class serves both notification profiles.
 */
package com.melralin.ui.activities;

import android.widget.CompoundButton;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;

final class VibrateEnabledListener implements CompoundButton.OnCheckedChangeListener
{
	final NotificationSettingsActivity activity;
	final boolean priority;
	
	VibrateEnabledListener(NotificationSettingsActivity activity, boolean priority)
	{
		this.activity = activity;
		this.priority = priority;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		BbmLog.logGesture("vibrate enabled onCheckedChanged", SettingsCategoriesActivity.class);
		String key = priority ? "priority_notification_vibrate_enabled" : "notification_vibrate_enabled";
		// apply() updates memory at once and writes to disk in the background.
		Alaskaki.getPreferences().edit().putBoolean(key, isChecked).apply();
	}
}
