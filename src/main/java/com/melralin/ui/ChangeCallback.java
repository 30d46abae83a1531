package com.melralin.ui;

/**
 * Interface for notifying the change of passphrase.
 */
public interface ChangeCallback extends PassphraseChangeListener {
	/**
	 * This method is called each time the passphrase text content changes.
	 */
	public void onChanged();
}
