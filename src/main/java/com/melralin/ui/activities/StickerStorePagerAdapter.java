/*
 * Pages the sticker store between two StickerPackListFragment tabs, the "stickerpacks" list at
 * position 0 and "free_stickerpacks" at position 1, and tells each one whether to show hidden
 * packs. getCount, getItem and getPageTitle must agree on those two positions, and any other index
 * throws IllegalArgumentException.
 */
package com.melralin.ui.activities;

import android.content.res.Resources;
import android.support.v4.app.Fragment;

import com.melralin.R;
import com.melralin.ui.appdetails.StickerPackListFragment;

final class StickerStorePagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
    private final Resources resources;
    private final boolean showHidden;

    StickerStorePagerAdapter(Resources resources, android.support.v4.app.FragmentManager fm, boolean showHidden) {
        super(fm);
        this.resources = resources;
        this.showHidden = showHidden;
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment;

        switch (i) {
            case 0:
                // Each call makes a new fragment, and both get the showHidden flag fixed at
                // construction.
                fragment = StickerPackListFragment.newInstance("stickerpacks", showHidden);
                break;

            case 1:
                fragment = StickerPackListFragment.newInstance("free_stickerpacks", showHidden);
                break;

            default:
                throw new IllegalArgumentException("No fragment at position: " + i);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        CharSequence title;

        switch (i) {
            case 0:
                // Titles are read from string resources on each call, so they follow the current
                // Resources.
                title = resources.getString(R.string.sticker_store_collection_new_stickers);
                break;

            case 1:
                title = resources.getString(R.string.sticker_store_collection_free_stickers);
                break;

            default:
                throw new IllegalArgumentException("No fragment at position: " + i);
        }

        return title;
    }
}
