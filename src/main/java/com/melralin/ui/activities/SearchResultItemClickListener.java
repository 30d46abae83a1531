/*
 * Opens the tapped search result. It hides the keyboard, reads the ChannelInfo stored as the row
 * view's tag, and starts the activity class that access$2400 picks for that channel, passing the
 * channel uri as an extra.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melralin.model.ChannelInfo;
import com.melralin.model.SubscribeReason;
import com.melralin.util.CommonUtils;
import com.melralin.util.TriState;

final class SearchResultItemClickListener
implements AdapterView.OnItemClickListener
{
  final SearchResultsChannelsActivity activity;

  SearchResultItemClickListener(SearchResultsChannelsActivity paramSearchResultsChannelsActivity)
  {
    this.activity = paramSearchResultsChannelsActivity;
  }

  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    CommonUtils.hideSoftKeyboard(this.activity, false);
    ChannelInfo localChannelInfo = (ChannelInfo)paramView.getTag();
    Intent localIntent = new Intent();
    localIntent.setClass(this.activity.getApplicationContext(), SearchResultsChannelsActivity.access$2400(localChannelInfo));
    localIntent.putExtra("bbm_channel_uri", localChannelInfo.uri);
    // A join reason is attached only when the target is PreviewChannelActivity. It is ChannelPIN
    // when an existing channel's pin equals the trimmed query ignoring case, and Search otherwise;
    // ChannelClickListener applies the same rule.
    if (SearchResultsChannelsActivity.access$2400(localChannelInfo).equals(PreviewChannelActivity.class))
    {
      if ((this.activity.searchView != null) && (localChannelInfo.exists == TriState.YES) && (localChannelInfo.pin.equalsIgnoreCase(this.activity.searchView.getQuery().toString().trim())))
        localIntent.putExtra("com.melralin.ui.activities.PreviewChannelActivity.join_reason", SubscribeReason.ChannelPIN);
      else
        localIntent.putExtra("com.melralin.ui.activities.PreviewChannelActivity.join_reason", SubscribeReason.Search);
    }
    this.activity.startActivity(localIntent);
  }
}
