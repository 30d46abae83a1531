/*
 * Switches the channels screen between the grid and the no-channels placeholder, depending on
 * whether the store holds any local channels. MyChannelsFragment starts it when the fragment is
 * shown and stops it when hidden.
 */
package com.melralin.ui.appdetails;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.async.ObservableException;

import java.util.List;

final class ChannelsRefreshTask extends ObservableMonitor
{

  final MyChannelsFragment fragment;

  ChannelsRefreshTask(final MyChannelsFragment fragment)
  {
    super((byte) 0);
    this.fragment = fragment;
  }

  @Override
  protected final void evaluate() throws ObservableException
  {
    final List currentChannels = (List) Alaskaki.getAppModels().store.getLocalChannels().get();
    // The count includes every local channel, even unavailable ones that ChannelListTask leaves
    // out of the grid.
    if (currentChannels.size() != 0)
    {
      AppLog.logInfo("Channels area: normal contacts");
      // The placeholder drawable is dropped while hidden and reloaded from resources each time the
      // empty state returns.
      fragment.noChannelImage.setImageDrawable(null);
      fragment.noChannelView.setVisibility(View.GONE);
      fragment.channelsGrid.setVisibility(View.VISIBLE);
    }
    else
    {
      AppLog.logInfo("Channels area: zero mode");
      //Show no channels placeholder.
      fragment.noChannelView.setVisibility(View.VISIBLE);
      final Drawable channelPlaceholderDrawable = fragment.getResources().getDrawable(R.drawable.ic_no_channels);
      fragment.noChannelImage.setImageDrawable(channelPlaceholderDrawable);
      fragment.channelsGrid.setVisibility(View.GONE);
    }
  }
}
