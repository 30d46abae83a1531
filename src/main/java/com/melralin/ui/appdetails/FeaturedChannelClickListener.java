/*
 * Opens the channel behind a tapped featured tile. The tile's position in the grid serves as the
 * index into the fragment's featured list, which lines up because ChannelsLoader inserts tile i at
 * grid index i. Any exception, such as index -1 for a view not in the grid, is only logged.
 */
package com.melralin.ui.appdetails;

import android.view.View;

import com.google.common.base.Optional;
import com.melralin.BbmLog;
import com.melralin.model.Post2;
import com.melralin.model.SubscribeReason;
import com.melralin.util.ChannelUtils;

final class FeaturedChannelClickListener implements View.OnClickListener {
    final DiscoverChannelsFragment owner;

    FeaturedChannelClickListener(DiscoverChannelsFragment owner){
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        try {
            int i = this.owner.channelsGrid.indexOfChild(v);
            Post2 featuredChannel = this.owner.channelsSource.get2().get(i);
            if (featuredChannel != null) {
                ChannelUtils.requestChannelDefault(this.owner.context, featuredChannel.uri, Optional.of(SubscribeReason.FeaturedChannel));
            }
        }
        catch (Exception ex) {
            BbmLog.logError(ex);
        }
    }

}
