/*
 * Builds a channel grid cell that shows only the default channel avatar; MyChannelsFragment
 * installs it as the adapter's header spec.
 */
package com.melralin.ui.appdetails;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melralin.R;
import com.melralin.ui.ObservingImageView;
import com.melralin.ui.ViewFactory;

final class ChannelItemViewFactory implements ViewFactory
{
    final MyChannelsFragment fragment;

    ChannelItemViewFactory(final MyChannelsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final View createView(final ViewGroup group) {
        // Uses the same layout as real grid items, so this view matches their size and shape.
        final View channelView = LayoutInflater.from(fragment.context).inflate(R.layout.list_item_local_channel_grid, group, false);
        final ObservingImageView avatar = (ObservingImageView) channelView.findViewById(R.id.channel_avatar);
        avatar.setObservableImage(R.drawable.default_channel);
        return channelView;
    }
}
