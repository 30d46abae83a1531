/*
 * Text watcher for the channel post message. On every change it recomputes whether the post has
 * content, enables or disables the toolbar's positive button from that, and refreshes the
 * character count.
 */
package com.melralin.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.melralin.R;
import com.melralin.util.StringUtils;

final class ChannelPostTextWatcher implements TextWatcher {
    final AddChannelPostActivity activity;

    ChannelPostTextWatcher(AddChannelPostActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // postSubmitted is set only when the message text is not blank.
        this.activity.postSubmitted = !StringUtils.isBlank(this.activity.messageEdit.getText().toString());
        // Both conditions must hold: the button stays disabled while imageBusy is set, even if the
        // message has text.
        this.activity.toolbar.setPositiveButtonEnabled(this.activity.postSubmitted && !this.activity.imageBusy);
        int countLength = this.activity.messageEdit.getText().toString().length();
        if (countLength >= 0) {
            // The length fills the placeholder in the channel_post_count string resource; for
            // example, 12 typed characters are shown as that string with 12 in it.
            this.activity.messageCount.setText(String.format(this.activity.getResources().getString(R.string.channel_post_count), new Object[]{Integer.valueOf(countLength)}));
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
