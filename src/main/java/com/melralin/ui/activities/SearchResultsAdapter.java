/*
 * Renders paged channel search results into rows of the search screen. newView inflates a row,
 * stores a SearchResultViewHolder under R.id.view_holder, and wires the add-channel button to the
 * activity's listener. bindView resolves each Reference to a ChannelInfo and fills the avatar,
 * title, description, badges and a banner. It then limits the title width to the space left beside
 * the avatar, the button and the badges. The activity's channelsByUri map caches channels seen as
 * existing, and statsKeys caches one stats query per uri. Each bound row ends with the ChannelInfo
 * as its plain tag, which the click listeners read.
 */
package com.melralin.ui.activities;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableStoreValue;
import com.melralin.model.ChannelDetails;
import com.melralin.model.ChannelInfo;
import com.melralin.model.Reference;
import com.melralin.ui.PagedAdapter;
import com.melralin.ui.SquaredObservingImageView;
import com.melralin.util.DateFormatHelper;
import com.melralin.util.StringUtils;
import com.melralin.util.TriState;

final class SearchResultsAdapter extends PagedAdapter
{
  final SearchResultsChannelsActivity activity;

  public SearchResultsAdapter(SearchResultsChannelsActivity paramSearchResultsChannelsActivity, ObservableStoreValue paramObservableStoreValue)
  {
    super(paramObservableStoreValue, 50);
    this.activity = paramSearchResultsChannelsActivity;
  }

  @Override
  public final void bindView(View paramView, Object paramObject)
  throws ObservableException
  {
    Reference localReference = (Reference)paramObject;
    SearchResultViewHolder localSearchResultViewHolder = (SearchResultViewHolder)paramView.getTag(R.id.view_holder);
    ChannelInfo localChannelInfo = Alaskaki.getAdsModel().getChannel(localReference.uri);
    // While the model reports MAYBE for a uri, a channel cached earlier under that uri is shown
    // instead, so a row that was filled before keeps its content.
    if ((localChannelInfo.exists == TriState.MAYBE) && (this.activity.channelsByUri.get(localReference.uri) != null))
      localChannelInfo = this.activity.channelsByUri.get(localReference.uri);
    if ((localChannelInfo != null) && (localChannelInfo.exists == TriState.YES))
    {
      // Only channels confirmed as existing enter the cache that the MAYBE case above falls back
      // on.
      this.activity.channelsByUri.put(localReference.uri, localChannelInfo);
      this.activity.imageLoader.loadImage(localChannelInfo.avatarUrl, localSearchResultViewHolder.photoView);
      localSearchResultViewHolder.titleView.setText(localChannelInfo.name);
      localSearchResultViewHolder.subtitleView.setText(localChannelInfo.description);
      localSearchResultViewHolder.verifiedBadge.setVisibility(localChannelInfo.verified ? View.VISIBLE : View.GONE);
      // Favorite takes precedence over owner: a channel that is both shows the favorite icon, and
      // one ImageView carries either icon.
      if (localChannelInfo.favorite)
      {
        localSearchResultViewHolder.favoriteBadge.setImageDrawable(this.activity.context.getResources().getDrawable(R.drawable.search_favorite));
        localSearchResultViewHolder.favoriteBadge.setVisibility(View.VISIBLE);
      }
      else if (localChannelInfo.owner)
      {
        localSearchResultViewHolder.favoriteBadge.setImageDrawable(this.activity.context.getResources().getDrawable(R.drawable.search_owner));
        localSearchResultViewHolder.favoriteBadge.setVisibility(View.VISIBLE);
      }
      else
      {
        localSearchResultViewHolder.favoriteBadge.setVisibility(View.GONE);
      }
      // Channels created within the last 30 days get the "new" banner
      if ((!StringUtils.isBlank(localChannelInfo.creationTime)) && (System.currentTimeMillis() - Long.parseLong(localChannelInfo.creationTime) < 2592000000L))
      {
        localSearchResultViewHolder.newBanner.setVisibility(View.VISIBLE);
        localSearchResultViewHolder.newBanner.setText(this.activity.getString(R.string.new_string));
        TextView newBanner = localSearchResultViewHolder.newBanner;
        this.activity.getResources().getColor(R.color.search_results_new_banner_background);
      }
      else
      {
        // Older channels show a bucketed count from the channel's AllTime stats instead; a blank
        // count stays 0 and shows no banner.
        long count = 0L;
        String statsKey = this.activity.statsKeys.get(localChannelInfo.uri);
        // The stats query string is built once per channel uri and reused on later binds.
        if (statsKey == null)
        {
          statsKey = ChannelStatsHelper.buildStatsQuery(localChannelInfo.uri, "AllTime");
          this.activity.statsKeys.put(localChannelInfo.uri, statsKey);
        }
        ChannelDetails localChannelDetails = Alaskaki.getAdsModel().getChannelStats(statsKey);
        if (!StringUtils.isBlank(localChannelDetails.count))
          count = Long.parseLong(localChannelDetails.count);
        String str = "";
        // A count maps to the highest threshold it strictly exceeds: 50001 shows "50000+", 5000
        // shows "1000+", 51 shows "50+", and 50 or less shows nothing.
        if (count > 50000L)
          str = "50000+";
        else if (count > 10000L)
          str = "10000+";
        else if (count > 5000L)
          str = "5000+";
        else if (count > 1000L)
          str = "1000+";
        else if (count > 500L)
          str = "500+";
        else if (count > 100L)
          str = "100+";
        else if (count > 50L)
          str = "50+";
        if (!str.isEmpty())
        {
          localSearchResultViewHolder.newBanner.setVisibility(View.VISIBLE);
          localSearchResultViewHolder.newBanner.setText(str);
          TextView newBanner = localSearchResultViewHolder.newBanner;
        }
        else
        {
          // INVISIBLE keeps the banner's space in the row layout.
          localSearchResultViewHolder.newBanner.setVisibility(View.INVISIBLE);
        }
      }
      // The add button appears only for channels that are neither subscribed nor owned; its tag
      // carries the ChannelInfo for the click listener.
      if ((!localChannelInfo.subscribed) && (!localChannelInfo.owner))
        localSearchResultViewHolder.addChannelButton.setVisibility(View.VISIBLE);
      else
        localSearchResultViewHolder.addChannelButton.setVisibility(View.GONE);
      localSearchResultViewHolder.addChannelButton.setTag(localChannelInfo);
    }
    else
    {
      // Channels that are missing or not confirmed to exist get a placeholder row: the default
      // avatar, empty texts, and a hidden button, banner and badges.
      localSearchResultViewHolder.photoView.setImageDrawable(Alaskaki.getAdsModel().avatarRepository.getDefaultAvatarDrawable());
      localSearchResultViewHolder.subtitleView.setText(null);
      localSearchResultViewHolder.titleView.setText(null);
      localSearchResultViewHolder.addChannelButton.setVisibility(View.GONE);
      localSearchResultViewHolder.newBanner.setVisibility(View.INVISIBLE);
      localSearchResultViewHolder.favoriteBadge.setVisibility(View.GONE);
      localSearchResultViewHolder.verifiedBadge.setVisibility(View.GONE);
    }
    // The width math starts from the full screen width in pixels, not the list's own width.
    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    this.activity.getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
    int badgeSize = this.activity.getResources().getDimensionPixelSize(R.dimen.channel_search_result_badge_icons_size);
    int textMargin = this.activity.getResources().getDimensionPixelSize(R.dimen.channel_search_result_text_left_margin);
    int avatarSize = this.activity.getResources().getDimensionPixelSize(R.dimen.channel_search_result_avatar_size);
    int sideMargin = this.activity.getResources().getDimensionPixelSize(R.dimen.channel_search_result_text_left_margin);
    int widthPixels = localDisplayMetrics.widthPixels;
    if (localSearchResultViewHolder.photoView.getVisibility() == View.VISIBLE)
      widthPixels -= avatarSize;
    // The available title width is the screen width, minus the avatar size for a visible photo,
    // minus it again for a visible add button, minus two side margins. For example, 1080 px with
    // avatar 120, margin 16 and both visible gives 1080-120-120-32 = 808.
    int availableWidth = (localSearchResultViewHolder.addChannelButton.getVisibility() == View.VISIBLE ? widthPixels - avatarSize : widthPixels) - sideMargin * 2;
    // With both badges visible the title loses two badge widths plus one text margin; with one, a
    // single badge width and margin; with none, the badge layout is removed and the title gets the
    // whole width. Continuing the example with a badge of 24 gives 808-48-16 = 744.
    if ((localSearchResultViewHolder.verifiedBadge.getVisibility() == View.VISIBLE) && (localSearchResultViewHolder.favoriteBadge.getVisibility() == View.VISIBLE))
    {
      localSearchResultViewHolder.badgesLayout.setVisibility(View.VISIBLE);
      localSearchResultViewHolder.titleView.setMaxWidth(availableWidth - badgeSize * 2 - textMargin);
    }
    else if ((localSearchResultViewHolder.verifiedBadge.getVisibility() != View.VISIBLE) && (localSearchResultViewHolder.favoriteBadge.getVisibility() != View.VISIBLE))
    {
      localSearchResultViewHolder.badgesLayout.setVisibility(View.GONE);
      localSearchResultViewHolder.titleView.setMaxWidth(availableWidth);
    }
    else
    {
      localSearchResultViewHolder.badgesLayout.setVisibility(View.VISIBLE);
      localSearchResultViewHolder.titleView.setMaxWidth(availableWidth - badgeSize - textMargin);
    }
    // Set last, this plain tag leaves the holder stored under its own key in place; it may hold
    // null when the model returned no channel.
    paramView.setTag(localChannelInfo);
  }

  @Override
  public final View newView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    LayoutInflater localLayoutInflater = LayoutInflater.from(this.activity.getApplicationContext());
    // Inflating with a null parent means the row root's XML layout params are not applied until
    // the list attaches the row.
    View localView1 = localLayoutInflater.inflate(R.layout.activity_search_results_channels_rowview, null);
    SearchResultViewHolder localSearchResultViewHolder = new SearchResultViewHolder(this.activity, (byte)0);
    localSearchResultViewHolder.photoView = ((SquaredObservingImageView)localView1.findViewById(R.id.search_results_profile_photo));
    localSearchResultViewHolder.titleView = ((TextView)localView1.findViewById(R.id.search_results_title));
    localSearchResultViewHolder.subtitleView = ((TextView)localView1.findViewById(R.id.search_results_subtitle));
    localSearchResultViewHolder.badgeLayout = ((LinearLayout)localView1.findViewById(R.id.search_result_badge_layout));
    localSearchResultViewHolder.badgesLayout = ((LinearLayout)localView1.findViewById(R.id.search_results_badges));
    localSearchResultViewHolder.favoriteBadge = ((ImageView)localView1.findViewById(R.id.search_results_favorite_badge));
    localSearchResultViewHolder.verifiedBadge = ((ImageView)localView1.findViewById(R.id.search_results_verified_badge));
    localSearchResultViewHolder.newBanner = ((TextView)localView1.findViewById(R.id.search_results_new));
    localSearchResultViewHolder.addChannelButton = ((ImageView)localView1.findViewById(R.id.search_results_add_channel_photo));
    localSearchResultViewHolder.addChannelButton.setOnClickListener(this.activity.addChannelClickListener);
    // The holder goes under a key because bindView overwrites the unkeyed tag with the
    // ChannelInfo.
    localView1.setTag(R.id.view_holder, localSearchResultViewHolder);
    return localView1;
  }
}
