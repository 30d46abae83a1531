/*
 * Copies the broadcast message field into the activity's messageText holder on every text change.
 */
package com.melralin.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;

final class BroadcastTextWatcher2 implements TextWatcher {

    BroadcastTextWatcher2(BroadcastActivity a) {
        this.activity = a;
    }

    @Override
    public final void onTextChanged(CharSequence ct, int start, int count, int digits) {
        // Reads the whole field rather than the changed range, so the stored value is always the
        // full current text. The before and after hooks do nothing.
        this.activity.messageText.set(this.activity.messageField.getText().toString());
    }

    @Override
    public final void beforeTextChanged(CharSequence ct, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable newEditable) {
    }

    // Members
    final BroadcastActivity activity;
}
