/*
 * Reads the adapter's conversation from the user data model and, once its state is YES, points the
 * message list at the range ending at its last message id. It requests a full rebind only when the
 * conversation's conference flag differs from the adapter's isGroupChat.
 */
package com.melralin.ui.chats;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.Conversation;
import com.melralin.util.TriState;

final class RangeLoadTask extends ObservableMonitor {
    final ChatAdapter adapter;

    RangeLoadTask(ChatAdapter adapter) {
        super((byte) 0);
        this.adapter = adapter;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        final Conversation conversation = adapter.userDataModel.getConversation(adapter.conversationId);
        if (conversation.triState == TriState.YES) {
            final long lastMessageId = conversation.lastMessageId;
            // The long count is narrowed to int here.
            final int numMessages = (int) conversation.numMessages;
            // window covering the last numMessages entries
            adapter.messages.setWindow(lastMessageId - numMessages + 1, numMessages);

            if (adapter.isGroupChat != conversation.conference) {
                adapter.isGroupChat = conversation.conference;
                adapter.notifyDataSetChanged();
            }
        }
    }
}
