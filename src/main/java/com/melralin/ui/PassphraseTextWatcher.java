package com.melralin.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.melralin.util.ProtectionUtils;

/**
 * Text watchers
 */
final class PassphraseTextWatcher implements TextWatcher {

	final PassphraseEditTextView view;
	PassphraseTextWatcher(final PassphraseEditTextView view) {
		this.view = view;
	}
	/** @see android.text.TextWatcher#afterTextChanged(Editable) */
	@Override
	public final void afterTextChanged(final Editable editText) {
		// Not used, but required by this interface
	}

	/**
	 * Not used, but required by this interface
	 *
	 * @see android.text.TextWatcher#beforeTextChanged(CharSequence, int, int, int)
	 */
	@Override
	public final void beforeTextChanged(final CharSequence text, final int start, final int count,
			final int after) {
	}

	/**
	 * Whenever the text changes, the passphrase indicator is updated to show whether the text is
	 * a valid passphrase, and the change listener, if any, is notified.
	 *
	 * @see android.text.TextWatcher#onTextChanged(CharSequence, int, int, int)
	 */
	@Override
	public final void onTextChanged(final CharSequence text, final int start, final int before,
			final int count) {
		// The check reads the view's passphrase, not the text argument.
		if (ProtectionUtils.isThreeWordPhrase(view.getPassphrase())) {
			view.setPassphraseIndicator(view.validDrawable);
		} else {
			view.setPassphraseIndicator(view.invalidDrawable);
		}
		// Runs after the indicator is updated, so the listener sees the new state.
		if (view.passphraseChangeListener != null) {
			view.passphraseChangeListener.onChanged();
		}
	}
}
