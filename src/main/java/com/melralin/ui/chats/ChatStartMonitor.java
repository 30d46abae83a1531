/*
 * Condition monitor that waits until the channel info for the holder's channelUri is known. It
 * then opens the channel chat in the adapter's activity, or logs a warning when the channel does
 * not exist.
 */
package com.melralin.ui.chats;

import com.melralin.AppLog;
import com.melralin.model.ChannelInfo;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.util.ChannelUtils;
import com.melralin.util.TriState;

final class ChatStartMonitor extends ConditionMonitor
{
    final FeedListAdapter    adapter;
    final PostHolder channel;

    ChatStartMonitor(FeedListAdapter adapter, PostHolder channel)
    {
        this.adapter = adapter;
        this.channel = channel;
    }

    @Override
    protected final boolean checkDone() throws ObservableException
    {
        ChannelInfo info = adapter.dataStore.dataStore
                        .getChannel(channel.channelUri);

        // MAYBE means existence is not known yet; returning false keeps the monitor waiting for
        // another check.
        if (info.exists == TriState.MAYBE)
        {
            return false;
        }
        else if (info.exists == TriState.NO)
        {
            AppLog.logWarning(
                "Cannot start channel chat since channel does not exist; channelUri=%s",
                channel.channelUri);
        }
        else
        {
            ChannelUtils.openChat(info, adapter.activity);
        }

        // Returning true ends the wait both after opening the chat and after the warning for a
        // missing channel.
        return true;
    }
}
