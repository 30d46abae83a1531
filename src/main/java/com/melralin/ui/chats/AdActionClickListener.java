/*
 * Handles taps on a sponsored ad's action button: a Display ad opens its browse URL through
 * AdUtils in banner format, with the row position and the adapter's activity. A Channel ad only
 * logs an error, other subtypes do nothing, and every click is logged at debug level.
 */
package com.melralin.ui.chats;

import android.view.View;

import com.melralin.AppLog;
import com.melralin.ads.AdUtils;

/**
 * Event listener for a click event on the ad action button.
 */
final class AdActionClickListener implements View.OnClickListener {

  final ChatListAdapter adapter;
  final SponsoredAdHolder holder;
  /**
   * This is the row position captured at construction; it is passed unchanged to
   * AdUtils.openAdUrlAndRefresh.
   */
  final int position;

  AdActionClickListener(ChatListAdapter adapter, SponsoredAdHolder holder, int position) {
    this.adapter = adapter;
    this.holder = holder;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    switch (holder.adItem.subType) {
      case Display:
        AdUtils.openAdUrlAndRefresh(holder.adItem, holder.adItem.browseUrl, AdUtils.bannerFormat, position, adapter.activity);
        break;
      case Channel:
        AppLog.logError("Insert ads in Chat - Ads with subtype channel are not supported");

        break;
    }
    AppLog.logDebug("Insert ads in Chat -Sponsored action button clicked");
  }
}
