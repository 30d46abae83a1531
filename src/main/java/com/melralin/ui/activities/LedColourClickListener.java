/*
 * Opens a single-choice dialog of LED colour names when the LED setting is tapped, with the stored
 * index for the normal or priority profile preselected; LedColourDialogListener then saves the
 * pick and updates the setting's summary.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.R;
import com.melralin.ui.views.SettingView;

final class LedColourClickListener implements View.OnClickListener
{
	final NotificationSettingsActivity activity;
	final String[] items;
	final SettingView ledSetting;
	final boolean priority;
	
	LedColourClickListener(NotificationSettingsActivity activity, String[] items, SettingView ledSetting, boolean priority)
	{
		this.activity = activity;
		this.items = items;
		this.ledSetting = ledSetting;
		this.priority = priority; 
	}

	@Override
	public final void onClick(View v)
	{
		final LedColourDialogListener listener = new LedColourDialogListener(this);
        new android.support.v7.app.AlertDialog.Builder(activity, R.style.BBMAppTheme_dialog)
        	.setTitle(R.string.pref_led_notifications)
        	.setSingleChoiceItems(items, NotificationSettingsActivity.getLedColourIndex(priority), listener)
        	.create()
        	.show();
	}
}
