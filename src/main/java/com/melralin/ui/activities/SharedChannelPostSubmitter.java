/*
 * Shares the activity's post into a conversation. The condition stays unsatisfied while the post's
 * verdict or its channel's status is MAYBE. When both are YES and ChannelUtils builds the
 * shared-post JSON, it registers a SharedChannelPost text message with the given priority.
 * finishSharing runs on every path that reports satisfied, whether or not a message was
 * registered.
 */
package com.melralin.ui.activities;

import android.text.TextUtils;

import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.model.ChannelInfo;
import com.melralin.model.MessageContentType;
import com.melralin.model.MessageFactory;
import com.melralin.model.MessagePriority;
import com.melralin.model.ObjectStore;
import com.melralin.model.Post4;
import com.melralin.util.ChannelUtils;
import com.melralin.util.StringUtils;
import com.melralin.util.TriState;

import org.json.JSONObject;

final class SharedChannelPostSubmitter implements Condition {
    final ConversationActivity activity;
    final MessagePriority post;

    SharedChannelPostSubmitter(ConversationActivity conversationActivity, MessagePriority messagePriority) {
        this.activity = conversationActivity;
        this.post = messagePriority;
    }

    @Override
    public final boolean isSatisfied() throws ObservableException {
        Post4 post = this.activity.objectStore.getPost(this.activity.postId);
        if (post.verdict == TriState.MAYBE) {
            return false;
        }
        if (post.verdict == TriState.YES) {
            ChannelInfo channel = this.activity.objectStore.getChannel(post.channelUri);
            if (channel.status == TriState.MAYBE) {
                return false;
            }
            if (channel.status == TriState.YES) {
                // The trimmed text goes both into the shared-post JSON and, below, into the
                // message's opening line.
                String trim = this.activity.messageEdit.getText().toString().trim();
                JSONObject buildSharedPostJson = ChannelUtils.buildSharedPostJson(post, channel, trim);
                if (buildSharedPostJson != null) {
                    String obj;
                    // Self and contact conversations are sent to conversationUri; any other
                    // conversation goes to contextUserUri. An empty target is logged and leaves
                    // obj null, so no message is registered.
                    if (this.activity.isSelfConversation.get().booleanValue() || this.activity.isContactConversation.get().booleanValue()) {
                        if (TextUtils.isEmpty(this.activity.conversationUri)) {
                            AppLog.logError("Unexpected empty mConversationUri " + this.activity.isSelfConversation.get() + this.activity.isContactConversation.get(), new Object[0]);
                            obj = null;
                        } else {
                            obj = this.activity.conversationUri;
                        }
                    } else if (TextUtils.isEmpty(this.activity.contextUserUri)) {
                        AppLog.logError("Unexpected empty mContextUserUri " + this.activity.isSelfConversation.get() + this.activity.isContactConversation.get(), new Object[0]);
                        obj = null;
                    } else {
                        obj = this.activity.contextUserUri;
                    }
                    if (!TextUtils.isEmpty(obj)) {
                        StringBuilder stringBuilder = new StringBuilder();
                        // The replacement affects only the message text, since buildSharedPostJson
                        // has already received the trimmed original.
                        if (StringUtils.isBlank(trim)) {
                            trim = this.activity.getString(R.string.shared_channel_post_default_text);
                        }
                        // Example: comment "Look", channel "News" with link L, title "T" and
                        // content "C" give "Look\nNews L\n\nT\nC"; a blank title drops its line.
                        stringBuilder.append(trim).append('\n');
                        stringBuilder.append(channel.name).append(" ").append(channel.link).append("\n\n");
                        if (!StringUtils.isBlank(post.title)) {
                            stringBuilder.append(post.title).append('\n');
                        }
                        stringBuilder.append(post.content);
                        ((ObjectStore) this.activity.objectStore).register(MessageFactory.textMessageWithContext(stringBuilder.toString(), obj, MessageContentType.SharedChannelPost).setSharedChannelPost(buildSharedPostJson).setPriority(this.post));
                    }
                }
            }
        }
        this.activity.finishSharing();
        return true;
    }
}
