/*
 * Condition that opens the conference message status screen for an outgoing message once loading
 * has finished. isSatisfied looks up the message by key and then finds its conversation. It
 * returns false while the conversation or the global message status setting is still MAYBE, so the
 * watch continues. Once both have loaded, it returns true. It starts the screen only for outgoing
 * conference or team chat messages when message status is available.
 */
package com.melralin.util;

import android.content.Context;
import android.content.Intent;

import com.melralin.Alaskaki;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.model.Conversation;
import com.melralin.model.Message2;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.ui.activities.ConferenceMessageStatusActivity;

final class MessageStatusLauncher implements Condition
{
    final String messageKey;
    final Context context;

    MessageStatusLauncher(final String messageKey, final Context context)
    {
        this.messageKey = messageKey;
        this.context = context;
    }

    @Override
    public final boolean isSatisfied() throws ObservableException
    {
        final Message2 message = Alaskaki.getAdsModel().getMessage(messageKey);

        final String conversationUri = message.conversationId;
        // The conversation is looked up by a URI built from the message's conversation id, not by
        // the raw id.
        final Conversation conversation = Alaskaki.getAdsModel().getConversation(
                MessageTextHelper.buildConversationUri(conversationUri));

        boolean result;

        // While the conversation or the message status setting loads, the watch goes on.
        if (conversation.triState == TriState.MAYBE
                || Alaskaki.getAdsModel().getGlobal("messageStatusEnabled").state == TriState.MAYBE) {
            result = false;
        } else {
            if (!message.incoming
                    && (conversation.conference || conversation.teamChat)
                    && Alaskaki.getAdsModel().isMessageStatusAvailable()) {

                final Intent intent = new Intent(context,
                        ConferenceMessageStatusActivity.class);
                // SINGLE_TOP reuses a status screen already at the top of the task instead of
                // stacking another.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("com.melralin.ui.healthcare.MESSAGE_ID",
                        message.messageId);
                intent.putExtra("com.melralin.ui.healthcare.CONVERSATION_URI",
                        message.conversationId);
                context.startActivity(intent);
            }

            // True ends the watch even when the message did not qualify, since both states have
            // loaded.
            result = true;
        }

        return result;
    }
}
