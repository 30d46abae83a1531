/*
 * Reacts to passphrase edits by showing the clear icon and enabling confirm only for acceptable
 * input.
 */
package com.melralin.ui.dateofbirth;

import android.text.Editable;
import android.text.TextWatcher;

import com.melralin.util.ProtectionUtils;
import com.melralin.util.StringUtils;

final class PassphraseWatcher implements TextWatcher {
    final KeyExchangeDialog dialog;

    PassphraseWatcher(KeyExchangeDialog keyExchangeDialog) {
        this.dialog = keyExchangeDialog;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String passphrase = this.dialog.getPassphrase();
        // Adds the icon only when none is set, so repeated edits don't reset it; the clear touch
        // handler removes it.
        if (!StringUtils.isBlank(passphrase) && this.dialog.passphraseField.getCompoundDrawables()[2] == null) {
            this.dialog.passphraseField.setCompoundDrawables(null, null, this.dialog.clearIcon, null);
        }
        // In the submit step any non-empty text enables confirm; in the other steps the text must
        // pass isValidUsername.
        boolean enabled = this.dialog.state == this.dialog.STATE_SUBMIT ? passphrase != null && passphrase.length() > 0 : ProtectionUtils.isValidUsername(passphrase);
        if (this.dialog.confirmButton.isEnabled() != enabled) {
            this.dialog.confirmButton.setEnabled(enabled);
        }
    }
}
