/*
 * Text watcher that schedules a typing notification as the user edits, throttled by the notifier's
 * last send time. The before-change and after-change callbacks do nothing.
 */
package com.melralin.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;

final class TypingTextWatcher implements TextWatcher {
    final GroupConversationActivity activity;

    TypingTextWatcher(GroupConversationActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
      // With no notifier, nothing is sent. With the 30000 ms timeout, a notification last sent at
      // 1000 ms allows the next schedule only once the clock passes 31000 ms.
      if (activity.typingNotifier != null &&
          // If we haven't sent a message yet.
          (activity.typingNotifier.lastSentTime == -1L ||
              // Or if a message has passed the timeout.
              activity.typingNotifier.lastSentTime + 30000L <
                  System.currentTimeMillis())) {
        activity.typingNotifier.schedule();
      }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void afterTextChanged(Editable s) {}
  }
