/*
 * Fills a channel lobby's chats pane from the user data model each time evaluate runs. It resolves
 * the channel from owner.channelId and stores it on the owner. When chat is enabled, it counts
 * every conversation tied to that channel and keeps the most recent one. That conversation's first
 * participant supplies the title and avatar, and its cached last message supplies the content line
 * and the unread marker. When chat is disabled, fixed default texts and the default picture are
 * shown instead.
 */
package com.melralin.ui.views;

import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.Contact2;
import com.melralin.model.Conversation;
import com.melralin.model.Message2;
import com.melralin.model.MessageStatus2;
import com.melralin.model.UserDataModel;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.util.TriState;

import java.util.List;

final class ChannelLobbyChatsLoadTask extends ObservableMonitor
{
    final ChannelLobbyChatsPaneView owner;

    ChannelLobbyChatsLoadTask(ChannelLobbyChatsPaneView parent)
    {
        owner = parent;
    }

    @Override
    protected final void evaluate()
        throws ObservableException
    {
        // Number of conversations matched to this channel; only the chat-enabled caption shows it.
        int i = 0;
        Object obj = Alaskaki.getUserDataModel();
        // owner.channel is overwritten on every run, so the pane holds the channel fetched by the
        // latest evaluation.
        owner.channel = ((UserDataModel) (obj)).getChannel(owner.channelId);
        // splatView starts hidden (View.GONE). It is shown again only for an unread incoming
        // message.
        owner.splatView.setVisibility(View.GONE);
        if (owner.channel.chatEnabled)
        {
            List list = (List)((UserDataModel) (obj)).getConversations().get2();
            Conversation conversation = null;
            for (int j = 0; j < list.size(); j++)
            {
                Conversation conversation1 = (Conversation)list.get(j);
                // A conversation counts only if it is a channel conversation whose channelUri
                // equals the channel's uri.
                if (conversation1.channel && conversation1.channelUri.equals(owner.channel.uri))
                {
                    i++;
                    // The strict comparison keeps the first of equal times: times 5, 9, 9 select
                    // the first conversation at 9.
                    if (conversation == null || conversation1.messageTime > conversation.messageTime)
                    {
                        conversation = conversation1;
                    }
                }
            }

            // A conversation with an empty participant list falls to the default branch, the same
            // as finding none.
            if (conversation != null && conversation.participants.size() > 0)
            {
                // Only the first participant is used for the title and avatar.
                Object obj1 = ((UserDataModel) (obj)).getContact(conversation.participants.get(0));
                owner.lastTitleView.setText(MessageTextHelper.getDisplayName(((Contact2) (obj1))));
                owner.lastTitleView.setVisibility(View.VISIBLE);
                owner.pictureView.setObservableImage(((UserDataModel) (obj)).getAvatarForUser(((Contact2) (obj1))));
                // obj now holds the cached message, looked up by the last path segment of the
                // conversation uri and its lastMessageId.
                obj = ((UserDataModel) (obj)).getCachedMessage(MessageTextHelper.getLastPathSegment(conversation.conversationUri), conversation.lastMessageId);
                // Text is shown only for a YES trust level; otherwise the content view keeps
                // whatever text and visibility it had before.
                if (((Message2) (obj)).trustLevel == TriState.YES)
                {
                    owner.lastContentView.setText(((Message2) (obj)).message);
                    owner.lastContentView.setVisibility(View.VISIBLE);
                    if (((Message2) (obj)).incoming)
                    {
                        if (((Message2) (obj)).status != MessageStatus2.Read)
                        {
                            owner.splatView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else
            {
                // With no conversation or no participants, the default picture is used and the
                // title is made invisible. View.INVISIBLE keeps the title's
                // space.
                owner.pictureView.setObservableImage(R.drawable.channel_lobby_chats_default);
                owner.lastTitleView.setVisibility(View.INVISIBLE);
                owner.lastContentView.setVisibility(View.VISIBLE);
                owner.lastContentView.setText(owner.getContext().getString(R.string.no_current_chat));
            }
            // The count goes into the caption: three matching conversations format the caption
            // string with 3.
            owner.captionView.setText(String.format(owner.getContext().getString(R.string.channel_chats_caption_with_count), new Object[] {
                Integer.valueOf(i)
            }));
            return;
        } else
        {
            // Chat turned off: the count is not shown and the content line explains that chat is
            // off.
            owner.pictureView.setObservableImage(R.drawable.channel_lobby_chats_default);
            owner.captionView.setText(owner.getContext().getString(R.string.channel_chats_caption));
            owner.lastTitleView.setVisibility(View.INVISIBLE);
            owner.lastContentView.setVisibility(View.VISIBLE);
            owner.lastContentView.setText(owner.getContext().getString(R.string.channel_chat_turned_off));
            return;
        }
    }
}
