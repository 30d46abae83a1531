/*
 * Click handler that shows the call-to-action web view for the post holder's userId in the
 * adapter's activity, passing FeedListAdapter's class along.
 */
package com.melralin.ui.chats;

import android.view.View;

import com.melralin.util.ChannelUtils;

final class ChannelClickListener implements View.OnClickListener
{
    final FeedListAdapter    adapter;
    final PostHolder channel;

    ChannelClickListener(FeedListAdapter adapter, PostHolder channel)
    {
        this.adapter = adapter;
        this.channel = channel;
    }

    @Override
    public final void onClick(View view)
    {
        ChannelUtils.showCtaWebView(channel.userId, adapter.activity,
            FeedListAdapter.class);
    }
}
