package com.melralin.ui;

import android.view.View;

/**
 * Internal class to listen to photo button click events.
 */
final class ImageButtonClickListener implements View.OnClickListener {

	final PersonalStatusBar bar;

	ImageButtonClickListener(final PersonalStatusBar personalStatusBar) {
		this.bar = personalStatusBar;
	}

	@Override
	public final void onClick(final View view) {
		// Clicks are ignored while no action listener is set.
		if (this.bar.actionClickListener != null) {
			bar.actionClickListener.onAttachClicked();
		}
	}
}
