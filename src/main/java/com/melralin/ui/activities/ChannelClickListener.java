/*
 * Opens a channel when its view is clicked, reading the ChannelInfo stored as the view's tag and
 * casting the view to ImageView for ActivityLauncher.
 */
package com.melralin.ui.activities;

import android.view.View;
import android.widget.ImageView;

import com.melralin.model.ChannelInfo;
import com.melralin.model.SubscribeReason;
import com.melralin.util.ActivityLauncher;
import com.melralin.util.TriState;

final class ChannelClickListener
implements View.OnClickListener
{
  final SearchResultsChannelsActivity activity;

  ChannelClickListener(SearchResultsChannelsActivity paramSearchResultsChannelsActivity)
  {
    this.activity = paramSearchResultsChannelsActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    ChannelInfo localChannelInfo = (ChannelInfo)paramView.getTag();
    // The reason is ChannelPIN only when a search view exists, the channel exists as TriState.YES,
    // and its pin equals the trimmed query ignoring case. For example, query " ab12 " matches pin
    // "AB12". In every other case Search is used.
    if ((this.activity.searchView != null) && (localChannelInfo.exists == TriState.YES) && (localChannelInfo.pin.equalsIgnoreCase(this.activity.searchView.getQuery().toString().trim())))
    {
      ActivityLauncher.launch(localChannelInfo, this.activity, (ImageView)paramView, SubscribeReason.ChannelPIN);
      return;
    }
    ActivityLauncher.launch(localChannelInfo, this.activity, (ImageView)paramView, SubscribeReason.Search);
  }
}
