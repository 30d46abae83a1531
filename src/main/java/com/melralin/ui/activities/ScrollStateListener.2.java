package com.melralin.ui.activities;

import android.support.v7.widget.eo;
import android.widget.ListView;

/**
 * Marks the conversation read when a user-driven scroll comes to rest at the bottom.
 */
final class ScrollStateListener extends eo {
    final ConversationActivity activity;

    ScrollStateListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(int state) {
        // Mark read on scroll end.
        if (state == ListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            // Only a touch scroll sets the flag; fling states leave it as it is.
            activity.scrollPending = true;
        } else if (state == ListView.OnScrollListener.SCROLL_STATE_IDLE) {

            if (activity.scrollPending) {
                if (activity.isAtBottom()) {
                    activity.objectStore.markRead(activity.conversationUri);
                }
            }
            // Cleared on every idle, so the next mark needs a new touch scroll.
            activity.scrollPending = false;
        }
    }
}
