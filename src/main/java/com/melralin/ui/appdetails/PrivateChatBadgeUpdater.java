/*
 * Monitor that shows the private-chat row only for the current private conversation when its
 * tri-state is YES and its private data gives an established chat state; every other case hides
 * the row. The conversation URI comes from the ads model's private chat manager, and the
 * conversation and its last message from the ads model. An incoming, unread last message makes the
 * title bold and shows a notification subtitle; otherwise the title is normal and the subtitle
 * hidden.
 */
package com.melralin.ui.appdetails;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.ChatState;
import com.melralin.model.Conversation;
import com.melralin.model.ConversationState;
import com.melralin.model.Message2;
import com.melralin.model.MessageStatus2;
import com.melralin.model.PrivateChatManager;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.util.TriState;

import org.json.JSONObject;

final class PrivateChatBadgeUpdater extends ObservableMonitor {
    final ChatsFragment fragment;

    PrivateChatBadgeUpdater( ChatsFragment fragment ) {
        super( (byte) 0 );
        this.fragment = fragment;
    }

    @Override
    protected final void evaluate() throws com.melralin.async.ObservableException {
        final PrivateChatManager privateChatManager = Alaskaki.getAdsModel().imageLoader;
        // Each failed check falls through to the GONE at the end, so a missing manager, an empty
        // URI, a non-YES conversation or a chat that is not established all hide the row.
        if ( privateChatManager != null ) {
            final String conversationUri = privateChatManager.currentConversation.getValue();
            if ( !TextUtils.isEmpty( conversationUri ) ) {
                final Conversation c = Alaskaki.getAdsModel().getConversation( conversationUri );
                if ( c.triState == TriState.YES ) {
                    final JSONObject privateData = c.privateData;
                    final ConversationState state = new ConversationState( privateData );

                    if ( state.state == ChatState.STATE_ESTABLISHED ) {
                        // The contact id is the last path segment of the conversation URI; with
                        // the conversation's last message id it selects the message to inspect.
                        final String contactId = MessageTextHelper.getLastPathSegment( c.conversationUri );
                        final long lastMessageId = c.lastMessageId;
                        final Message2 message2 = Alaskaki.getAdsModel().getLastMessage( contactId, lastMessageId );

                        // highlight the item while the last incoming message is unread
                        final boolean showNewMessageIndicator = message2.incoming
                                && message2.status != MessageStatus2.Read;

                        if (showNewMessageIndicator) {
                            fragment.privateChatTitle.setTypeface( null, Typeface.BOLD );
                            fragment.privateChatSubtitle.setVisibility( View.VISIBLE );
                            fragment.privateChatSubtitle.setText( R.string.private_chat_message_notification_title );
                        } else {
                            fragment.privateChatTitle.setTypeface( null, Typeface.NORMAL );
                            fragment.privateChatSubtitle.setVisibility( View.GONE );
                        }

                        fragment.privateChatItem.setVisibility( View.VISIBLE );
                        // Returning here skips the final GONE, which only the failed checks reach.
                        return;
                    }
                }
            }
        }
        fragment.privateChatItem.setVisibility( android.view.View.GONE );
    }
}
