package com.melralin.ui.chats;

import android.view.View;

import com.melralin.util.ChannelUtils;

/**
 * Click handler that opens the holder's channel post by postId and channelUri in the adapter's
 * activity, with the final flag of openChannelPostSimple set to true.
 */
final class ChannelOpenClickListener implements View.OnClickListener
{
    final FeedListAdapter    adapter;
    final PostHolder channel;

    ChannelOpenClickListener(FeedListAdapter adapter, PostHolder channel)
    {
        this.adapter = adapter;
        this.channel = channel;
    }

    @Override
    public final void onClick(View v)
    {
        ChannelUtils.openChannelPostSimple(adapter.activity, channel.postId, channel.channelUri, true);
    }
}
