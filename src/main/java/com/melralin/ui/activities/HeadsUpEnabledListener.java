/*
 * Stores the heads-up notification switch in shared preferences each time its checked state
 * changes, using a separate key for priority notifications so the two profiles are kept apart.
 */
package com.melralin.ui.activities;

import android.widget.CompoundButton;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;

final class HeadsUpEnabledListener implements CompoundButton.OnCheckedChangeListener
{
	final NotificationSettingsActivity activity;
	final boolean priority;

	HeadsUpEnabledListener(NotificationSettingsActivity activity, boolean priority)
	{
		this.activity = activity;
		this.priority = priority;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		BbmLog.logGesture("heads up notification onCheckedChanged", SettingsCategoriesActivity.class);
		String key = priority ? "priority_notification_heads_up_enabled" : "notification_heads_up_enabled";	
		// apply() updates the in-memory preferences at once and writes to disk in the background,
		// so the switch callback does not block.
		Alaskaki.getPreferences().edit().putBoolean(key, isChecked).apply();
	}
}
