/*
 * Hosts the main screen: a ViewPager filled by a MainPagerAdapter of child fragments, plus a
 * BbmTablayout bound to that pager. Indices given to setCurrentTab and setTabSelected go through
 * reverseIndex before they reach the pager or the tab strip. The adapter writes the public
 * selection flags as pages become primary. onDetach clears the views and references, after which
 * the methods that null-check them do nothing.
 */
package com.melralin.bali.ui.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melralin.R;
import com.melralin.util.CommonUtils;

public final class MainFragment extends Fragment implements TabClickListener{
	MainPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	private BbmTablayout tabStrip;
	
	public boolean servicesTabSelected, chatTabSelected, nonFeedSelected;
	/**
	 * Set by MainActivity once its startup is done.
	 */
	public boolean ready;
	
   @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View root = inflater.inflate(R.layout.fragment_main_activity, container, false);
		return root;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		viewPager = (ViewPager) view.findViewById(R.id.main_viewpager);
		tabStrip = (BbmTablayout) view.findViewById(R.id.main_tabstrip);
		CommonUtils.forceTabLayoutLtr(tabStrip);
		
		pagerAdapter = new MainPagerAdapter(this, getChildFragmentManager());
		
		viewPager.setAdapter(pagerAdapter);
		// Keeps one page on each side of the current one alive.
		viewPager.setOffscreenPageLimit(1);
		
		// The adapter must be set before this call, because the tabs are built from the adapter's
		// count and resources.
		tabStrip.setViewPager(viewPager);
		tabStrip.setViewClickListener(this);
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		tabStrip.removeAllViews();
		viewPager.removeAllViews();
		// Passing null removes the page-change listener from the pager before the references are
		// dropped.
		tabStrip.setViewPager(null);
		tabStrip.setViewClickListener(null);
		tabStrip = null;
		viewPager = null;
		pagerAdapter = null;
	}
	
	public void setCurrentTab(int index) {
		if((viewPager != null) && (pagerAdapter != null)) {
			if(index >= 0) {
				// The index is converted by reverseIndex into a pager position; negative indices
				// are ignored. The following call clears the splat on that tab.
				viewPager.setCurrentItem(pagerAdapter.reverseIndex(index), true);
				setTabSelected(index, false);
			}
		}
	}
	
	public int getCurrentTab() {
		// Returns the raw pager position, not passed back through reverseIndex, or -1 once
		// detached.
		return viewPager == null ? -1 : viewPager.getCurrentItem();
	}
	
	public void setSelectedIndex(int index) {
		if((pagerAdapter != null) && (index >= 0)) {
			pagerAdapter.selectedIndex = index;
		}
	}
	
	/**
	 * This one is only for visual
	 */
	public void setTabSelected(int index, boolean visible) {
		if((tabStrip != null) && (pagerAdapter != null)) {
			// reverseIndex turns the index into the strip child index that SplatTabTask expects.
			tabStrip.setTabSplat(pagerAdapter.reverseIndex(index), visible);
		}
	}
	
	@Override
	public void onTabClick(int index) {
		// Reached only when the already-current tab is tapped (see TabClickHandler); the refresh
		// is posted so that it runs after the click finishes.
		if(viewPager != null && pagerAdapter != null) {
			viewPager.post(new FragmentRefreshTask(this, index));
		}
	}
	
	public void setFeedEnabled(boolean enabled) {
		// true corresponds to 4 pages and false to 5, and the body runs only when the count has to
		// change; for example, true with pageCount 5 sets 4, notifies the pager, then rebuilds the
		// tabs so the strip matches the new count.
		if(enabled != (pagerAdapter.pageCount < 5)) {
			pagerAdapter.pageCount = 5 - (enabled ? 1 : 0);
			pagerAdapter.notifyDataSetChanged();
			tabStrip.setViewPager(viewPager);
		}
	}
	
}
