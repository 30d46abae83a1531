package com.melralin.ui.chats;

import android.app.Activity;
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
        // adapter.activity is cast to Activity, so it must be one when this button is clicked.
        // channel.title is passed as the channel.
        ChannelUtils.loadChannelByUri((Activity)adapter.activity, channel.title,
            channel.postId);
    }
}
