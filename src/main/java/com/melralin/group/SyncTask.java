package com.melralin.group;

import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.util.TriState;

/**
 * Defines a task that monitors the group conversation
 * for the sync key until it is available.
 */
final class SyncTask extends ConditionMonitor {

    /**
     * The master holder for a synchronization task.
     */
    final SyncTaskHolder holder;

    /**
     * The sync key, if any, to track for completion.
     */
    String key;

    /**
     * Constructs a new sync task.
     * 
     * @param holder a non-<tt>null</tt> holder for this task.
     */
    SyncTask(final SyncTaskHolder holder) {
        super();

        this.holder = holder;
    }

    @Override
    protected final boolean checkDone() throws ObservableException {

        // Uses whatever key setSyncKey assigned most recently.
        final Conversation conver = this.holder.repository.getGroupConversation(this.key);

        // Monitoring stops once the conversation is confirmed as YES. The clear request is sent
        // only if the conversation is marked updated.
        if (conver.status == TriState.YES) {
            if (conver.updated) {
                this.holder.repository.send(new GroupClearSplatConversationRequest(this.key));
            }
            return true;
        } else {
            // Any other status keeps the monitor waiting.
            return false;
        }
    }
}
