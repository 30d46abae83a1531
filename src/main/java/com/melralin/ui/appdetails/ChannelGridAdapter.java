/*
 * Binds channels into a sticky-header grid: ChannelListTask supplies sections valued 0 for owned
 * and 1 for subscribed channels, createItemView builds each cell and stores a ChannelViewHolder in
 * its tag, and bindItemView reads that holder back to fill in the name, avatar, badges and
 * dimming. Cells are keyed by channel URI.
 */
package com.melralin.ui.appdetails;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.model.ChannelInfo;
import com.melralin.model.ChannelPublishState;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.ui.ListHeaderView;
import com.melralin.ui.ObservingImageView;
import com.melralin.ui.StickyGridAdapter;
import com.melralin.util.CommonUtils;
import com.melralin.util.StringUtils;
import com.melralin.util.TaskScheduler;

/* package */ final class ChannelGridAdapter extends StickyGridAdapter<ChannelInfo, String, Long> {
   final MyChannelsFragment fragment;

   /* package */ ChannelGridAdapter(final MyChannelsFragment fragment, final Context context, final ObservableListValue contentList, final TaskScheduler source) {
      super(context, contentList, source);
      this.fragment = fragment;
   }

   @Override
   public final String getKey(final ChannelInfo listable) {
      // Items are identified by channel URI, so renaming a channel does not change its key.
      return listable.uri;
   }

   @Override
   public final void bindHeaderView(final View view, final Long integer) throws ObservableException {
      final ListHeaderView headerView = (ListHeaderView) view;
      // Section value 0 is the owned-channels section built by ChannelListTask; any other value,
      // which in practice is 1, gets the subscribed-channels label.
      final int selectorLabel = integer == 0 ? R.string.my_channels : R.string.subscribed_channels;
      headerView.setLeftLabel(fragment.context.getResources().getString(selectorLabel));
   }

   @Override
   public final void bindItemView(final View view, final ChannelInfo item) throws ObservableException {
      final ChannelInfo channelInfo = item;
      // The holder was attached by createItemView under R.id.view_holder, so a view not made there
      // would yield null here.
      final ChannelViewHolder holder = (ChannelViewHolder)view.getTag(R.id.view_holder);

      final ChannelPublishState publishState = channelInfo.publishState;
      // Name alignment follows the text direction: right for text CommonUtils judges
      // right-to-left, left otherwise, including when the name is empty.
      if (StringUtils.isEmpty(channelInfo.name)) {
         holder.channelName.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
      } else if (CommonUtils.isRtlText(channelInfo.name)) {
         holder.channelName.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
      } else {
         holder.channelName.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
      }
      holder.channelName.setText(channelInfo.name.trim());

      //set channel avatar
      if (!StringUtils.isEmpty(channelInfo.icon)) {
         // Channels with an icon load it through the fragment's shared avatar loader; channels
         // without one show the default channel drawable directly.
         fragment.avatarLoader.loadImage(channelInfo.icon, holder.avatar);
      } else {
         holder.avatar.setObservableImage(R.drawable.default_channel);
      }

      // The verified badge appears only for channels whose creation has completed; the unread
      // splat needs both a subscription and unread content.
      holder.verifiedBadge.setVisibility(channelInfo.isVerified && publishState == ChannelPublishState.Created ? View.VISIBLE : View.GONE);
      holder.favoriteBadge.setVisibility(channelInfo.isFavorite? View.VISIBLE : View.GONE);
      holder.splatBadge.setVisibility(channelInfo.isSubscribed && channelInfo.hasUnread? View.VISIBLE : View.GONE);

      // Any publish state other than Created dims both the avatar and the name overlay to 0.7
      // alpha.
      holder.avatar.setAlpha(publishState == ChannelPublishState.Created ? 1f : 0.7f);
      holder.nameOverlay.setAlpha(publishState == (ChannelPublishState.Created) ? 1f : 0.7f);

      // The recreate badge marks channels in the Failed state, the same state for which
      // MyChannelsFragment.deselect rebuilds and resends the creation request.
      if (publishState == (ChannelPublishState.Failed)) {
         holder.recreateBadge.setVisibility(View.VISIBLE);
      } else {
         holder.recreateBadge.setVisibility(View.GONE);
      }
   }

     @Override
     public final View getLoadingView() {

         // The loading view is a bare list header with its right label hidden.
         final ListHeaderView headerView = new ListHeaderView (fragment.context);
         headerView.setRightLabelViewVisibility(View.GONE);
         final View headerContent = headerView.findViewById(R.id.list_header_content);

         final int sectionHeaderBackgroundColor = fragment.getResources().getColor(R.color.my_channels_sticky_header_background);

         return headerView;
     }

     @Override
     public final View createItemView(final ViewGroup parent, final int viewType) 
     {
      final LayoutInflater inflater = LayoutInflater.from(fragment.context);
      // Inflated against the parent for layout parameters but not attached; the grid adds the view
      // itself.
      final View gridItemView = inflater.inflate(R.layout.list_item_local_channel_grid, parent, false);
      final ChannelViewHolder holder = new ChannelViewHolder(fragment, (byte) 0);
      holder.channelName = (TextView) gridItemView.findViewById(R.id.channel_name);
      holder.avatar = (ObservingImageView) gridItemView.findViewById(R.id.channel_avatar);
      holder.verifiedBadge = (ImageView) gridItemView.findViewById(R.id.channel_show_verified);
      holder.favoriteBadge = (ImageView) gridItemView.findViewById(R.id.channel_show_favorite);
      holder.splatBadge = (ImageView) gridItemView.findViewById(R.id.channel_splat);
      holder.recreateBadge = (ImageView) gridItemView.findViewById(R.id.channel_recreate);
      holder.nameOverlay = gridItemView.findViewById(R.id.channel_name_overlay);
      gridItemView.setTag(R.id.view_holder, holder);
      holder.avatar.setLimitedLengthAnimation(false);
      return gridItemView;
     }
}
