/*
 * Once the adapter's conversation is known, moves its message window to span the latest
 * numMessages messages.
 */
package com.melralin.ui.chats;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableMonitor;
import com.melralin.async.WaitDuringEvaluationException;
import com.melralin.group.Conversation;
import com.melralin.util.TriState;

final class ScrollToLatestTask extends ObservableMonitor {
    final ChatMessageAdapter owner;

    ScrollToLatestTask(ChatMessageAdapter adapter) {
        super((byte) 0);
        this.owner = adapter;
    }

    @Override
    protected final void evaluate() throws WaitDuringEvaluationException {
        Conversation conversation = Alaskaki.getPresenceModel().getConversation(this.owner.conversationKey);
        // Nothing changes unless status is YES; latestChatId must parse as a long, or parseLong
        // throws NumberFormatException.
        if (conversation.status == TriState.YES) {
            // window over the last n messages, ending at the latest chat id
            long lastId = Long.parseLong(conversation.latestChatId);
            int n = (int) conversation.numMessages;
            // The start is lastId minus n plus 1, so the window ends at lastId: with latestChatId
            // 120 and 20 messages it covers ids 101 to 120.
            this.owner.messages.setWindow((lastId - ((long) n)) + 1, n);
        }
    }
}
