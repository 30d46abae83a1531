/*
 * Builds the sectioned list for the channel chat grid. `compute` keeps only conversations that
 * belong to the activity's channel. It marks each one private when its first participant is
 * recorded as typing. It then splits them into active (key 0) and stale (key 1) `ListAndValue`
 * sections for `ChannelChatListAdapter`. While the store's conversation list is pending, nothing
 * is produced.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.model.ChannelInfo;
import com.melralin.model.Conversation;
import com.melralin.d.lists.ListSource;
import com.melralin.async.ObservableException;
import com.melralin.ui.ListAndValue;
import com.melralin.util.ChannelUtils;
import com.melralin.util.TriState;

import java.util.ArrayList;
import java.util.List;

final class ChannelChatSectionLoader extends ListSource
{
    final ChannelChatListActivity activity;

    ChannelChatSectionLoader(ChannelChatListActivity activity1)
    {
        super();
        activity = activity1;
    }

    /**
     * Reports the store's pending state so the list machinery can tell loading apart from an empty
     * result.
     */
    public final boolean isPending()
        throws ObservableException
    {
        return activity.store.getConversations().isPending();
    }

    protected final List compute()
        throws ObservableException
    {
        // While conversations are pending this list is returned empty, not null.
        ArrayList result = new ArrayList();
        if(!activity.store.getConversations().isPending())
        {
            // Section 0 holds the active chats, section 1 the stale ones
            ListAndValue listandvalue = new ListAndValue(Integer.valueOf(0));
            ListAndValue listandvalue1 = new ListAndValue(Integer.valueOf(1));
            List list = (List)activity.store.getConversations().get();
            for(int i = 0; i < list.size(); i++)
            {
                Conversation conversation = (Conversation)list.get(i);
                // Only channel conversations whose `channelUri` equals the activity's channel are
                // kept; all others are skipped.
                if(conversation.channel && conversation.channelUri.equals(activity.getChannelUri()))
                {
                    // Only the first participant is used; a null or empty participant list leaves
                    // `isPrivate` false.
                    String s = conversation.participants == null || conversation.participants.size() <= 0 ? null : conversation.participants.get(0);
                    boolean isPrivate = false;
                    if(s != null)
                        isPrivate = activity.store.getTypingUserConversationUri(s + "|" + conversation.conversationUri) == TriState.YES;
                    ChannelInfo channelInfo = activity.store.getChannel(conversation.channelUri);
                    ConversationItem conversationItem = new ConversationItem(conversation, channelInfo, isPrivate);
                    // `ChannelUtils.isStalePost` decides the section: not stale goes to section 0,
                    // stale to section 1.
                    if(!ChannelUtils.isStalePost(conversation))
                        listandvalue.items.add(conversationItem);
                    else
                        listandvalue1.items.add(conversationItem);
                }
            }

            // With no matching conversations, no sections are returned and `emptyLayout` is made
            // visible and installed as the grid's empty view, only the first time.
            if(listandvalue.items.isEmpty() && listandvalue1.items.isEmpty())
            {
                if(activity.chatsGrid.getEmptyView() == null)
                {
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                    activity.chatsGrid.setEmptyView(activity.emptyLayout);
                }
            } else
            {
                // Empty sections are left out, so the result holds one or two sections.
                if(!listandvalue.items.isEmpty())
                    result.add(listandvalue);
                if(!listandvalue1.items.isEmpty())
                    result.add(listandvalue1);
            }
        }
        return result;
    }
}
