/*
 * Saves the notifications-enabled switch under a normal or priority key and shows or hides a
 * dependent view to match, so that view tracks the switch state.
 */
package com.melralin.ui.activities;

import android.view.View;
import android.widget.CompoundButton;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;

final class NotificationsEnabledListener implements CompoundButton.OnCheckedChangeListener
{
	final NotificationSettingsActivity activity;
	final View view; // dependent view
	final boolean priority;

	NotificationsEnabledListener(NotificationSettingsActivity activity, View view, boolean priority)
	{
		this.activity = activity;
		this.view = view;
		this.priority = priority;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		BbmLog.logGesture("notifications enabled onCheckedChanged", SettingsCategoriesActivity.class);
		
		// The dependent view is optional; with null, only the preference is written.
		if (view != null)
		{
			// GONE rather than INVISIBLE also removes the view's space from the layout.
			view.setVisibility(isChecked ? View.VISIBLE : View.GONE);
		}
		
		String key = priority ? "priority_notifications_enabled" : "notifications_enabled";
		Alaskaki.getPreferences().edit().putBoolean(key, isChecked).apply();
	}
}
