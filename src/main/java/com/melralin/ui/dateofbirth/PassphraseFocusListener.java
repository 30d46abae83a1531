/*
 * Tidies the passphrase field on focus changes.
 */
package com.melralin.ui.dateofbirth;

import android.view.View;

import com.melralin.util.StringUtils;

final class PassphraseFocusListener implements View.OnFocusChangeListener {
    final KeyExchangeDialog dialog;

    PassphraseFocusListener(KeyExchangeDialog keyExchangeDialog) {
        this.dialog = keyExchangeDialog;
    }

    @Override
    public final void onFocusChange(View view, boolean focused) {
        if (!focused) {
            // Whitespace-only input is replaced with an empty string when focus leaves.
            if (StringUtils.isBlank(this.dialog.getPassphrase())) {
                this.dialog.passphraseField.setText("");
            }
        } else {
            // Padding is in pixels, 10 on each side, and is applied each time focus arrives.
            this.dialog.passphraseField.setPadding(10, 10, 10, 10);
        }
    }
}
