/*
 * Supplies the main pager's page fragments, tab icons and tab labels. Each of getItem,
 * setPrimaryItem, computeSpan and computeOffset maps a pager position through reverseIndex to a
 * page kind from 0 to 4 and switches on it; the three switches that build fragments or pick
 * resources fall back to chats for other kinds. setPrimaryItem records in MainFragment's public
 * flags which pages have been shown. pageCount, changed by MainFragment.setFeedEnabled, sets how
 * many positions the pager exposes.
 */
package com.melralin.bali.ui.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.melralin.R;
import com.melralin.bali.ui.main.base.ToolbarFragment;
import com.melralin.bali.ui.main.drawer.RtlPagerAdapter;
import com.melralin.ui.appdetails.ChatsFragment;
import com.melralin.ui.appdetails.ContactsFragment;
import com.melralin.ui.appdetails.ServicesFragment;
import com.melralin.ui.appdetails.GroupsFragment;
import com.melralin.ui.appdetails.FeedsFragment;

public final class MainPagerAdapter extends RtlPagerAdapter {
	final MainFragment mainFragment;
	/**
	 * Changed from MainFragment; notifyDataSetChanged must follow each change.
	 */
	int pageCount = 5;
	/**
	 * Pager position last made primary; -1 means none yet, so the first primary page always counts
	 * as a change.
	 */
	protected int selectedIndex = -1;
	
	public MainPagerAdapter(MainFragment fragment, FragmentManager manager) {
		super(manager);
		mainFragment = fragment;
	}

	@Override
	public Fragment getItem(int position) {
		ToolbarFragment frag = null;
		// Returns null for a position outside 0 to pageCount.
		if(position >= 0 && position <= pageCount) {
            switch(reverseIndex(position)) {
                case 0:
                    frag = new ChatsFragment();
                    break;
                case 2:
                    frag = new ContactsFragment();
                    break;
                case 1:
                    frag = new FeedsFragment();
                    break;
                case 3:
                    frag = new GroupsFragment();
                    break;
                case 4:
                    frag = new ServicesFragment();
                    break;
                default:
                    frag = new ChatsFragment();
            }
        }
		return frag;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// nonFeedSelected is set whenever a page other than kind 1 becomes primary and is never
		// cleared here. The chat and services flags are set only when the position differs from
		// the last one; for example, with selectedIndex -1 and a position mapping to kind 0,
		// chatTabSelected becomes true.
		int index = reverseIndex(position);
		if(index != 1) {
			mainFragment.nonFeedSelected = true;
		}
		if(position != selectedIndex) {
            switch(index) {
                case 0:
                   mainFragment .chatTabSelected = true;
                    break;
                case 4:
                	mainFragment.servicesTabSelected = true;
                    break;
            }
        }
		
		// Stored before calling super so that the next call can tell whether the position is
		// unchanged.
		selectedIndex = position;
		super.setPrimaryItem(container, position, object);
	}

	@Override
	public int computeSpan(int position) {
		int iconRes = 0;
        switch(reverseIndex(position)) {
            case 0:
                iconRes = R.drawable.main_tab_selector_chat;
                break;
            case 2:
                iconRes = R.drawable.main_tab_selector_contacts;
                break;
            case 1:
                iconRes = R.drawable.main_tab_selector_updats;
                break;
            case 3:
                iconRes = R.drawable.main_tab_selector_groups;
                break;
            case 4:
                iconRes = R.drawable.main_tab_selector_services;
                break;
            default:
                iconRes = R.drawable.main_tab_selector_chat;
        }

        return iconRes;
	}

	@Override
	public int computeOffset(int position) {
		int labelRes = 0;
        switch(this.reverseIndex(position)) {
            case 0:
                labelRes = R.string.nav_chats;
                break;
            case 2:
                labelRes = R.string.nav_contacts;
                break;
            case 1:
                labelRes = R.string.nav_feeds;
                break;
            case 3:
                labelRes = R.string.nav_groups;
                break;
            case 4:
                labelRes = R.string.nav_discover_services;
                break;
            default:
                labelRes = R.string.nav_chats;
        }

        return labelRes;
	}

	// Case 1 is reserved as Feeds
    @Override
    public int getCount() {
        // 5 by default, or 4 after setFeedEnabled(true).
        return this.pageCount;
    }
}
