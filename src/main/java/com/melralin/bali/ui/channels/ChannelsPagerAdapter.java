/*
 * Supplies the three channel pages, their tab icon drawables and their tab title strings to the
 * RtlPagerAdapter base. Each method passes the pager position through the base class's
 * reverseIndex to get a logical index: 0 Discover, 1 My Channels, 2 Notifications.
 * ChannelsMainFragment and ChannelsMainRefreshTask use the same mapping.
 */
package com.melralin.bali.ui.channels;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.melralin.R;
import com.melralin.bali.ui.main.base.ToolbarFragment;
import com.melralin.bali.ui.main.drawer.RtlPagerAdapter;
import com.melralin.ui.appdetails.ChannelNotificationsFragment;
import com.melralin.ui.appdetails.DiscoverChannelsFragment;
import com.melralin.ui.appdetails.MyChannelsFragment;

public final class ChannelsPagerAdapter extends RtlPagerAdapter {
  /**
   * Fixed at 3 and returned by getCount.
   */
  private final int pageCount;
  final ChannelsMainFragment fragment;

  public ChannelsPagerAdapter(final ChannelsMainFragment fragment, final FragmentManager ac) {
    super(ac);
    this.fragment = fragment;
    this.pageCount = 3;
  }

  @Override
  public final Fragment getItem(final int n) {
    switch (n) {
    // Positions 0 to 3 pass this check; any other position yields null.
    default:
      return null;
    case 0:
    case 1:
    case 2:
    case 3:
      break;
    }

    ToolbarFragment fragment;
    switch (this.reverseIndex(n)) {
    case 0:
      fragment = new DiscoverChannelsFragment();
      break;
    case 1:
      fragment = new MyChannelsFragment();
      break;
    case 2:
      fragment = new ChannelNotificationsFragment();
      break;
    // Any logical index outside 0 to 2 builds a Discover page.
    default:
      fragment = new DiscoverChannelsFragment();
      break;
    }
    return fragment;
  }

  @Override
  public final int computeSpan(final int n) {
    // Returns a drawable resource id for the tab icon. It starts at the Discover selector, so an
    // index outside 0 to 2 gets that icon.
    int n2 = R.drawable.channel_main_tab_selector_discover;
    switch (this.reverseIndex(n)) {
    case 0:
      n2 = R.drawable.channel_main_tab_selector_discover;
      break;
    case 1:
      n2 = R.drawable.channel_main_tab_selector_mychannel;
      break;
    case 2:
      n2 = R.drawable.channel_main_tab_selector_notifications;
      break;
    }
    return n2;
  }

  @Override
  public final int computeOffset(final int n) {
    // Returns a string resource id for the tab title, or -1 when the logical index is outside 0 to
    // 2.
    int n2 = -1;
    switch (this.reverseIndex(n)) {
    case 0:
      n2 = R.string.nav_channels_tab_discover;
      break;
    case 1:
      n2 = R.string.nav_channels_tab_my_channels;
      break;
    case 2:
      n2 = R.string.nav_channels_tab_notifications;
      break;
    }
    return n2;
  }

  @Override
  public final int getCount() {
    return this.pageCount;
  }
}
