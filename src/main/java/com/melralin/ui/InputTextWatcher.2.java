package com.melralin.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Internal class to monitor the status of the input text box.
 */
final class InputTextWatcher implements TextWatcher {

	final PersonalStatusBar bar;

	InputTextWatcher(final PersonalStatusBar personalStatusBar) {
		this.bar = personalStatusBar;
	}

	/** @see android.text.TextWatcher#beforeTextChanged(CharSequence, int, int, int) */
	@Override
	public final void beforeTextChanged(final CharSequence text, final int start, final int count,
									final int after) {
		return;
	}


	/** @see android.text.TextWatcher#afterTextChanged(android.text.Editable) */
	@Override
	public final void afterTextChanged(final Editable s) {
		// Set to true whenever the input is non-empty, and to false when it is empty.
		bar.keyboardShown.set(Boolean.valueOf(!s.toString().isEmpty()));
	}

	/** @see android.text.TextWatcher#onTextChanged(CharSequence, int, int, int) */
	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before,
			final int count) {
		return;
	}
}
