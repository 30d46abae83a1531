/*
 * Holds the views of one channel search-result row. SearchResultsAdapter.newView fills them in and
 * stores the holder on the row under R.id.view_holder, so bindView can reach the views without
 * lookups; the byte-taking constructor ignores its argument.
 */
package com.melralin.ui.activities;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class SearchResultViewHolder
{
  ImageView addChannelButton;
  LinearLayout badgeLayout;
  LinearLayout badgesLayout;
  ImageView favoriteBadge;
  TextView newBanner;
  ImageView photoView;
  TextView subtitleView;
  TextView titleView;
  ImageView verifiedBadge;
  final SearchResultsChannelsActivity activity;

  private SearchResultViewHolder(SearchResultsChannelsActivity paramSearchResultsChannelsActivity)
  {
    this.activity = paramSearchResultsChannelsActivity;
  }

  SearchResultViewHolder(SearchResultsChannelsActivity paramSearchResultsChannelsActivity, byte paramByte)
  {
    this(paramSearchResultsChannelsActivity);
  }
}
