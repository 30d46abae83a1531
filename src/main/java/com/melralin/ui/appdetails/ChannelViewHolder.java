/*
 * Holds the views of one channel grid cell; ChannelGridAdapter.createItemView fills the public
 * fields and tags the cell with the holder, and bindItemView reads them to update the cell.
 */
package com.melralin.ui.appdetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.ui.ObservingImageView;

final class ChannelViewHolder
{
   public TextView channelName;
   public ObservingImageView avatar;
   public ImageView verifiedBadge;
   public ImageView recreateBadge;
   public ImageView favoriteBadge;
   public ImageView splatBadge;
   public View nameOverlay;

   final MyChannelsFragment fragment;

   private ChannelViewHolder (final MyChannelsFragment fragment)
   {
      this.fragment = fragment;
   }

   /**
    * Package callers construct the holder through this overload.
    */
   ChannelViewHolder(final MyChannelsFragment fragment, final byte b)
   {
      this(fragment);
   }
}
