/*
 * Whenever the attached view gains focus, opens the country drop-down by simulating a click on it.
 * Losing focus does nothing.
 */
package com.melralin.ui.activities;

import android.view.View;

final class NewChannelNameFocusListener implements View.OnFocusChangeListener {
	final NewChannelActivity activity;

	NewChannelNameFocusListener(final NewChannelActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onFocusChange(final View v, boolean hasFocus) {
		if (hasFocus) activity.countryDropDown.performClick();
		
	}
}
