/*
 * When evaluation finds the adapter's shredPending flag raised, starts a ShredStatsTask, stores it
 * in statsTask for pause to cancel, and lowers the flag until buildItem raises it again.
 */
package com.melralin.ui.chats;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

final class ConversationView extends ObservableMonitor {
    final ChatAdapter adapter;

    ConversationView(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected void evaluate() throws ObservableException {
        if (adapter.shredPending.get2()) {
            adapter.statsTask = new ShredStatsTask(this);
            adapter.statsTask.execute();
            adapter.shredPending.setValue(false);
        }
    }
}
