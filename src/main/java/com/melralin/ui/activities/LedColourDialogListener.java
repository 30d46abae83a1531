/*
 * Handles a pick in the LED colour dialog by closing it, showing the chosen name as the setting
 * summary and saving the chosen position, not the name, as an int preference.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

import com.melralin.Alaskaki;

final class LedColourDialogListener implements DialogInterface.OnClickListener
{
	final LedColourClickListener owner;

	LedColourDialogListener(LedColourClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Negative dialog codes and out-of-range positions are ignored; with three items, which=2
		// stores 2.
		if (which >= 0 && which < owner.items.length)
		{
			dialog.dismiss();
			owner.ledSetting.setSummary(owner.items[which]);
			String key = owner.priority ? "priority_notification_led_colour" : "notification_led_colour";
			Alaskaki.getPreferences().edit().putInt(key, which).apply();
		}
	}
}
