/*
 * Observable monitor that keeps the private chat request screen in step with its conversation.
 * When the conversation exists, it shows the first participant's display name and avatar and sets
 * a title built from the incoming-request subtitle and that name. It then finishes the activity if
 * the chat state is no longer requested. When the conversation does not exist it finishes at once,
 * and while the state is unknown it does nothing.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.model.ChatState;
import com.melralin.model.Contact2;
import com.melralin.model.Conversation;
import com.melralin.model.ConversationState;
import com.melralin.model.DrawableHolder;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.async.ObservableValue;
import com.melralin.util.TriState;

final class PrivateChatRequestLoadTask extends ObservableMonitor {
    final PrivateChatRequestActivity activity;

    PrivateChatRequestLoadTask(PrivateChatRequestActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected void evaluate() throws ObservableException {
        Conversation conversation = Alaskaki.getAdsModel().getConversation(activity.conversationUri);
        if (conversation.triState == TriState.YES) {
            // A conversation with no participants skips the header but still goes through the
            // state check below.
            if (conversation.participants.size() > 0) {
                Contact2 contact = Alaskaki.getAdsModel().getUser(conversation.participants.get(0));
                activity.displayNameView.setText(MessageTextHelper.getDisplayName(contact));

                ObservableValue<DrawableHolder> drawable = Alaskaki.getAdsModel().getAvatarForUser(contact);
                activity.avatarView.setContent(drawable.get2());
                activity.setTitle(activity.getString(R.string.private_chat_request_incoming_subtitle) + " " + MessageTextHelper.getDisplayName(contact));
            }
            // The chat state is decoded from the conversation's private data on every evaluation.
            ConversationState conversationState = new ConversationState(conversation.privateData);
            // close once the chat is no longer a pending request
            if (conversationState.state != ChatState.STATE_REQUESTED) {
                activity.finish();
            }
        } else if (conversation.triState == TriState.NO) {
            activity.finish();
        }
    }
}
