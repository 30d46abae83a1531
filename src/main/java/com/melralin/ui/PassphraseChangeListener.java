package com.melralin.ui;

/**
 * Told each time the text of a PassphraseEditTextView changes.
 */
public interface PassphraseChangeListener {
    void onChanged();
}
