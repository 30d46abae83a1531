package com.melralin.ui.chats;

import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.model.MessageFactory;
final class HypeClickListener implements View.OnClickListener
{
    final FeedListAdapter    adapter;
    final PostHolder channel;

    HypeClickListener(FeedListAdapter adapter, PostHolder channel)
    {
        this.adapter = adapter;
        this.channel = channel;
    }

    @Override
    public final void onClick(View view)
    {
        // The flag sent is the inverse of channel.inline. The request goes through the model from
        // getAdsModel.
        AppLog.logDebugFor("hypeButtonOnClickListener Clicked", FeedListAdapter.class);
        Alaskaki.getAdsModel().send(
            MessageFactory.channelMarkPostAsHyped(channel.title, !channel.inline,
                channel.postId));
    }
}
