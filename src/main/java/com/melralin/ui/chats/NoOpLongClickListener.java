/*
 * Long-click handler that does nothing; returning false leaves the event unconsumed for the view's
 * default handling.
 */
package com.melralin.ui.chats;

import android.view.View;

final class NoOpLongClickListener implements View.OnLongClickListener {
    final FeedListAdapter owner;

    NoOpLongClickListener(FeedListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View view) {
        return false;
    }
}
