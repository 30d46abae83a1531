/*
 * End-chat callback that deletes a batch of channel conversations once the chat-ending operation
 * reports back.
 */
package com.melralin.ui.activities;

import java.util.ArrayList;
import java.util.Iterator;

final class ChannelChatUpdateListener
    implements com.melralin.util.chat.EndChatCallback
{
    final ChannelChatListActivity activity;
    final ArrayList channels;

    ChannelChatUpdateListener(ChannelChatListActivity channelchatlistactivity, ArrayList arraylist)
    {
        super();
        activity = channelchatlistactivity;
        channels = arraylist;
    }

    /**
     * Each `ConversationItem` in `channels` is passed to `deleteConversation`, whatever the three
     * flags say.
     */
    public final void onEndChat(boolean flag, boolean flag1, boolean flag2)
    {
        for(Iterator iterator = channels.iterator(); iterator.hasNext(); ChannelChatListActivity.deleteConversation(activity, (ConversationItem)iterator.next()));
    }
}
