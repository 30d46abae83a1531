package com.melralin.ui;

import android.view.View;

/**
 * Internal class to listen to send button click events.
 */
final class SendButtonClickListener implements View.OnClickListener {

	final PersonalStatusBar bar;

	SendButtonClickListener(final PersonalStatusBar personalStatusBar) {
		this.bar = personalStatusBar;
	}

	@Override
	public final void onClick(final View view) {
		// Clicks are ignored while no action listener is set.
		if (this.bar.actionClickListener != null) {
			this.bar.actionClickListener.onSendClick();
		}
	}
}
