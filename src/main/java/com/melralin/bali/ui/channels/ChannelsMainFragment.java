/*
 * Builds the three-tab channels pager. onViewCreated links a ViewPager, a ChannelsPagerAdapter and
 * a BbmTablayout, forces left-to-right tab layout and opens logical tab 0. Callers pass logical
 * indices (0 Discover, 1 My Channels, 2 Notifications), which pass through the adapter's
 * reverseIndex on their way to and from pager positions. onDetach empties and nulls the views and
 * adapter, so every method here and ChannelsMainRefreshTask check these fields for null first.
 */
package com.melralin.bali.ui.channels;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melralin.R;
import com.melralin.bali.ui.main.BbmTablayout;
import com.melralin.bali.ui.main.TabClickListener;
import com.melralin.bali.ui.main.base.ToolbarFragment;
import com.melralin.ui.appdetails.ChannelNotificationsFragment;
import com.melralin.ui.appdetails.DiscoverChannelsFragment;
import com.melralin.ui.appdetails.MyChannelsFragment;
import com.melralin.util.CommonUtils;

import java.util.List;

public final class ChannelsMainFragment extends Fragment implements TabClickListener {
  /**
   * These three fields are package-private so ChannelsMainRefreshTask can read them.
   */
  ViewPager viewPager;
  BbmTablayout tabStrip;
  ChannelsPagerAdapter pagerAdapter;

  public ChannelsMainFragment() {
    super();
  }

  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_channels_main, container, false);
  }

  @Override
  public final void onViewCreated(final View view, final Bundle savedInstanceState) {
    this.viewPager = (ViewPager)view.findViewById(R.id.channels_main_viewpager);
    this.tabStrip = (BbmTablayout)view.findViewById(R.id.channel_main_tabstrip);
    CommonUtils.forceTabLayoutLtr(this.tabStrip);
    this.pagerAdapter = new ChannelsPagerAdapter(this, this.getChildFragmentManager());
    this.viewPager.setAdapter(this.pagerAdapter);
    // Keeps one page on each side of the current one alive.
    this.viewPager.setOffscreenPageLimit(1);
    this.tabStrip.setViewPager(this.viewPager);
    this.tabStrip.setViewClickListener(this);
    this.selectTab(0);
  }

  @Override
  public final void onDetach() {
    super.onDetach();
    // Views are emptied before the references are dropped. After this, selectTab and onTabClick
    // return without effect.
    this.tabStrip.removeAllViews();
    this.viewPager.removeAllViews();
    this.tabStrip = null;
    this.viewPager = null;
    this.pagerAdapter = null;
  }

  public final void selectTab(final int n) {
    // Negative indices are ignored; no upper bound is checked here.
    if (this.viewPager != null && this.pagerAdapter != null && n >= 0) {
      // Passing false jumps to the page without the smooth-scroll animation.
      this.viewPager.setCurrentItem(this.pagerAdapter.reverseIndex(n), false);
    }
  }

  @Override
  public final void onTabClick(final int n) {
    if (this.viewPager == null) {
      return;
    }
    if (this.pagerAdapter == null) {
      return;
    }
    final FragmentManager childFragmentManager = this.getChildFragmentManager();
    if (childFragmentManager == null) {
      return;
    }
    final List<Fragment> fragments = childFragmentManager.getFragments();
    if (fragments == null) {
      return;
    }

    // Stays ToolbarFragment when reverseIndex gives a value outside 0 to 2. In that case every
    // ToolbarFragment child is refreshed.
    Class<?> clazz = ToolbarFragment.class;
    switch (this.pagerAdapter.reverseIndex(n)) {
    case 0:
      clazz = DiscoverChannelsFragment.class;
      break;
    case 1:
      clazz = MyChannelsFragment.class;
      break;
    case 2:
      clazz = ChannelNotificationsFragment.class;
      break;
    }

    // All child fragments are scanned, so every instance of the chosen class is refreshed. The
    // cast holds because the adapter assigns each of the three page classes to a ToolbarFragment
    // variable.
    for (int i = 0; i < fragments.size(); ++i) {
      final Fragment fragment = fragments.get(i);
      if (clazz.isInstance(fragment)) {
        ((ToolbarFragment)fragment).onFragmentRefresh();
      }
    }
  }
}
