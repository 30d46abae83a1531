/*
 * Supplies the share screen's tabs from the activity's tabIndices array. Each position is mapped
 * through reverseIndex to a kind (0 conversations, 1 contacts, 2 groups), and that kind picks the
 * fragment, the icon and the title. Every fragment receives the activity's buildShareArguments
 * bundle, from which the conversation and group fragments read the share mode and payload.
 */
package com.melralin.ui.share;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.Fragment;

import com.melralin.R;
import com.melralin.bali.ui.main.drawer.RtlPagerAdapter;

/**
 * Pager adapter for the conversation, contact and group tabs of the share screen.
 */
public final class ShareTabsAdapter extends RtlPagerAdapter {
    final SingleEntryShareActivity activity;

    public ShareTabsAdapter(SingleEntryShareActivity singleEntryShareActivity, FragmentManager fm) {
        super(fm);
        this.activity = singleEntryShareActivity;
    }

    @Override
    public int computeOffset(int i) {
        return -1;
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment;
        // Unknown kinds fall back to the contacts fragment, while computeSpan falls back to the
        // chat icon and getPageTitle returns no title.
        switch (reverseIndex(this.activity.tabIndices[i])) {
            case 0:
                fragment = new ShareWithConversationFragment();
                break;
            case 1:
                fragment = new ShareContactsFragment();
                break;
            case 2:
                fragment = new ShareWithGroupFragment();
                break;
            default:
                fragment = new ShareContactsFragment();
                break;
        }
        // Arguments are set before the fragment is returned, since the conversation and group
        // fragments read them in onCreateView.
        fragment.setArguments(this.activity.buildShareArguments());
        return fragment;
    }

    /* Icon resource of the tab */
    @Override
    public int computeSpan(int tabPosition) {
        switch (reverseIndex(this.activity.tabIndices[tabPosition])) {
            case 0:
                return R.drawable.main_tab_selector_chat;
            case 1:
                return R.drawable.main_tab_selector_contacts;
            case 2:
                return R.drawable.ic_nav_groups;
        }
        return R.drawable.main_tab_selector_chat;
    }

    @Override
    public int getCount() {
        // The tab count is the length of tabIndices, so every position indexes that array
        // directly.
        return this.activity.tabIndices.length;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        switch (reverseIndex(this.activity.tabIndices[i])) {
            case 0:
                return this.activity.getString(R.string.share_activity_header_conversations);
            case 1:
                return this.activity.getString(R.string.share_activity_header_contacts);
            case 2:
                return this.activity.getString(R.string.share_activity_header_groups);
        }
        return null;
    }
}
