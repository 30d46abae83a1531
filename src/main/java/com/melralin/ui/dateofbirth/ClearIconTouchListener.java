/*
 * Clears the passphrase field when the clear icon at its right edge is tapped.
 */
package com.melralin.ui.dateofbirth;

import android.view.MotionEvent;
import android.view.View;

final class ClearIconTouchListener implements View.OnTouchListener {
    final KeyExchangeDialog dialog;

    ClearIconTouchListener(KeyExchangeDialog keyExchangeDialog) {
        this.dialog = keyExchangeDialog;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Hit test example: with a width of 400, right padding of 20 and a 48-pixel icon, a
        // release at any x above 332 counts.
        if (this.dialog.passphraseField.getCompoundDrawables()[2] != null && motionEvent.getAction() == MotionEvent.ACTION_UP && motionEvent.getX() > this.dialog.passphraseField.getWidth() - this.dialog.passphraseField.getPaddingRight() - this.dialog.clearIcon.getIntrinsicWidth()) {
            this.dialog.passphraseField.setText("");
            this.dialog.passphraseField.setCompoundDrawables(null, null, null, null);
        }
        // Returning false leaves the touch to the field, so it still takes focus and places the
        // cursor.
        return false;
    }
}
