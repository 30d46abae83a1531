/*
 * Condition that toggles a post's hyped flag once the post has loaded: it looks the post up by
 * messageId in the parent listener's holder and registers a mark-as-hyped message with the
 * opposite of the current value.
 */
package com.melralin.ui.chats;

import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.model.Post;
import com.melralin.util.TriState;

final class SendMessageTask implements Condition {
    final String messageId;
    final PostPreviewClickListener parent;

    SendMessageTask(PostPreviewClickListener parent, String messageId) {
        this.parent = parent;
        this.messageId = messageId;
    }

    @Override
    public final boolean isSatisfied() throws ObservableException {
        Post post = this.parent.holder.postSource.getByKey(this.messageId);
        // Any verdict other than MAYBE registers the toggle and returns true, so a post with hyped
        // false is sent true.
        if (post.verdict == TriState.MAYBE) {
            return false;
        }
        ((ObjectStore) this.parent.holder.settings).register(MessageFactory.channelMarkPostAsHyped(this.parent.holder.config.uri, !post.hyped, this.messageId));
        return true;
    }
}
