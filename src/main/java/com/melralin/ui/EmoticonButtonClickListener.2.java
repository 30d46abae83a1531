package com.melralin.ui;

import android.view.View;

/**
 * Internal class to listen to the emoticon button events.
 */
final class EmoticonButtonClickListener implements View.OnClickListener {

	final PersonalStatusBar bar;

	EmoticonButtonClickListener(final PersonalStatusBar personalStatusBar) {
		this.bar = personalStatusBar;
	}

	@Override
	public final void onClick(final View view) {
		// Any click switches the lower panel to emoticon mode.
		bar.switchLowerPanel(LowerPanelMode.Emoticon);
	}
}
