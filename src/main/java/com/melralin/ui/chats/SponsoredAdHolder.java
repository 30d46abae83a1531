/*
 * Holder for a sponsored ad row. AdActionClickListener reads adItem's subType and browseUrl from
 * it, and the action button and text slots are inherited from AdViewHolder.
 */
package com.melralin.ui.chats;

import com.melralin.ads.Ad;
import com.melralin.bali.ui.banner.ScrollImpressionTracker;
import android.widget.TextView;
import com.melralin.ui.ObservingImageView;

final class SponsoredAdHolder extends AdViewHolder {
    ObservingImageView avatar;
    TextView title;
    TextView body;
    ScrollImpressionTracker impressionTracker;
    TextView sponsoredLabel;

  final ChatListAdapter adapter4;
  ScrollImpressionTracker ad;
  Ad adItem;
  int position;

  SponsoredAdHolder(ChatListAdapter adapter) {
    super(adapter);
    this.adapter4 = adapter;
  }

}
