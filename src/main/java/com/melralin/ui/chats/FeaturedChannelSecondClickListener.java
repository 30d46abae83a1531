/*
 * Click handler for the center image of a featured-channel inline holder. It requests that image's
 * channelUri in the adapter's activity, with FeaturedChannel as subscribe reason and UPDATE as
 * invoke type.
 */
package com.melralin.ui.chats;

import android.view.View;

import com.google.common.base.Optional;
import com.melralin.model.SubscribeReason;
import com.melralin.ui.activities.ChannelInvokeType;
import com.melralin.util.ChannelUtils;

final class FeaturedChannelSecondClickListener implements View.OnClickListener
{
    final FeedListAdapter adapter;
    final InlineHolder    holder;

    FeaturedChannelSecondClickListener(FeedListAdapter adapter, InlineHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v)
    {
        // The last argument of requestChannel is true only while the center image's play overlay
        // is visible.
        boolean viewAvatar = holder.centerImage.playImage.getVisibility() == View.VISIBLE;

        ChannelUtils.requestChannel(adapter.activity, holder.centerImage.channelUri,
            Optional.of(SubscribeReason.FeaturedChannel),
            ChannelInvokeType.UPDATE, viewAvatar);
    }
}
