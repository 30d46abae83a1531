/*
 * Watches the message editor. Each change marks the conversation read while the activity is in
 * conversation mode, and an actual non-empty edit schedules the typing notifier.
 */
package com.melralin.ui.activities;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class MessageTextWatcher implements TextWatcher {
    final ConversationActivity activity;

    MessageTextWatcher(ConversationActivity conversationActivity) {
        this.activity = conversationActivity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (this.activity.isInConversationMode()) {
            this.activity.objectStore.markRead(this.activity.conversationUri);
        }
        // The notifier is skipped when the text equals lastTypedText, is empty, when access$9200
        // returns true, or when typingNotifier is null.
        if (!(TextUtils.equals(this.activity.lastTypedText, charSequence.toString()) || charSequence.toString().isEmpty() || ConversationActivity.access$9200(this.activity) || this.activity.typingNotifier == null)) {
            this.activity.typingNotifier.schedule();
        }
        // This runs after the check, so the next callback compares against this text.
        this.activity.lastTypedText = charSequence.toString();
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
