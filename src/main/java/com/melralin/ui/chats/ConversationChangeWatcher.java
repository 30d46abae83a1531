/*
 * Refreshes the conversation list when the number of conversations changes, comparing the current
 * size with the count the adapter stored in lastCount on the previous evaluation.
 */
package com.melralin.ui.chats;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

final class ConversationChangeWatcher extends ObservableMonitor {
    final ConversationListAdapter adapter;

    ConversationChangeWatcher(ConversationListAdapter conversationListAdapter) {
        super((byte) 0);
        this.adapter = conversationListAdapter;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        int _currentCount = this.adapter.conversations.size2();
        if (_currentCount != this.adapter.lastCount) {
            this.adapter.notifyDataSetChanged();
        }
        // lastCount is stored on every evaluation, so an unchanged count causes no refresh.
        this.adapter.lastCount = _currentCount;
    }
}
