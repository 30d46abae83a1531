/*
 * Click handler for a post's share button that logs the click and loads the channel in the
 * adapter's activity from the holder's title and postId.
 */
package com.melralin.ui.chats;

import android.view.View;

import com.melralin.AppLog;
import com.melralin.util.ChannelUtils;

final class ShareClickListener implements View.OnClickListener
{
    final FeedListAdapter    adapter;
    final PostHolder channel;

    ShareClickListener(FeedListAdapter adapter, PostHolder channel)
    {
        this.adapter = adapter;
        this.channel = channel;
    }

    @Override
    public final void onClick(View view)
    {
        AppLog.logDebugFor("shareButtonOnClickListener Clicked", FeedListAdapter.class);
        // channel.title is passed as the channel.
        ChannelUtils.loadChannelByUri(adapter.activity, channel.title,
            channel.postId);
    }
}
