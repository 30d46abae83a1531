/*
 * Runnable posted by MainFragment.onTabClick when the already-current tab is tapped again. It maps
 * the tab index through the pager adapter's reverseIndex to a page kind, picks the fragment class
 * for that kind, and calls onFragmentRefresh on every child fragment of that class.
 */
package com.melralin.bali.ui.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.melralin.bali.ui.main.base.ToolbarFragment;
import com.melralin.ui.appdetails.ChatsFragment;
import com.melralin.ui.appdetails.ContactsFragment;
import com.melralin.ui.appdetails.ServicesFragment;
import com.melralin.ui.appdetails.GroupsFragment;
import com.melralin.ui.appdetails.FeedsFragment;

import java.util.List;

final class FragmentRefreshTask implements Runnable {
	final MainFragment mainFragment;
	final int tabIndex;
	
	FragmentRefreshTask(MainFragment mainFragment, int tabIndex) {
		this.mainFragment = mainFragment;
		this.tabIndex = tabIndex;
	}
	
	public final void run() {
		FragmentManager fragmentManager;
        if((fragmentManager = mainFragment.getChildFragmentManager()) != null) {
		    List<Fragment> fragments;
		        if(((fragments = fragmentManager.getFragments()) != null)) {
		        Class targetClass;
		        // Kinds 0 to 4 pick chats, feeds, contacts, groups and services; any other value
		        // picks ToolbarFragment, which matches every ToolbarFragment child.
		        switch(mainFragment.pagerAdapter.reverseIndex(this.tabIndex)) {
		            case 0:
		                targetClass = ChatsFragment.class;
		                break;
		            case 2:
		                targetClass = ContactsFragment.class;
		                break;
		            case 1:
		                targetClass = FeedsFragment.class;
		                break;
		            case 3:
		                targetClass = GroupsFragment.class;
		                break;
		            case 4:
		                targetClass = ServicesFragment.class;
		                break;
		            default:
		                targetClass = ToolbarFragment.class;
		        }

		        // Every matching fragment in the list is refreshed, not only the first; isInstance
		        // returns false for null entries, so those are passed over.
		        for(int index = 0; index < fragments.size(); ++index) {
		            Fragment fragment = fragments.get(index);
		            if(targetClass.isInstance(fragment)) {
		                ((ToolbarFragment)fragment).onFragmentRefresh();
		            }
		        }

		    }
        }

    }
}
