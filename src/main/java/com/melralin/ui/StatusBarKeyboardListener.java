package com.melralin.ui;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

/**
 * Keeps the send button clickable only while the input has text.
 */
final class StatusBarKeyboardListener extends ObservableMonitor {

	final PersonalStatusBar bar;

	StatusBarKeyboardListener(final PersonalStatusBar personalStatusBar) {
		super((byte) 0);
		this.bar = personalStatusBar;
	}

	@Override
	protected final void evaluate() throws ObservableException {
		// The input's text state, kept by InputTextWatcher, decides clickability.
		bar.sendButton.setClickable(bar.keyboardShown.get2());
	}
}
