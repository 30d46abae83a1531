/*
 * Supplies one GroupPictureCommentsFragment per group picture to a pager, using a position-to-uri
 * BiMap such as the one PictureIndexLoader builds. Each fragment gets the group and picture uris
 * as arguments. getItemPosition uses the inverse map to find where a fragment's picture now sits.
 */
package com.melralin.ui.activities;

import android.support.v4.app.FragmentManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melralin.AppLog;
import com.melralin.ui.appdetails.GroupPictureCommentsFragment;
import com.melralin.ui.chats.KeyedFragmentStatePagerAdapter;
import com.google.common.collect.BiMap;

public final class PictureFragmentPagerAdapter
    extends KeyedFragmentStatePagerAdapter {
    final GroupPictureCommentsActivity activity;
    BiMap<Integer, String> pictureUris;
    
    public PictureFragmentPagerAdapter(GroupPictureCommentsActivity activity,
        FragmentManager fm,
        BiMap pictureUris) {
        super(fm);
        this.activity = activity;
        this.pictureUris = pictureUris;
    }
    
    @Override
    public final Fragment createFragment(int position) {
        String pictureUri = pictureUris.get(position);
        // A missing uri is only logged; the fragment is still created, with a null pictureUri
        // argument.
        if (pictureUri == null) {
            AppLog.logWarning(
                "Unable to find a picture uri at position %d",
                position);
        }
        GroupPictureCommentsFragment fragment =
            new GroupPictureCommentsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupUri", activity.groupUri);
        bundle.putString("pictureUri", pictureUri);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    public final int getCount() {
        // A null map counts as an empty pager.
        return pictureUris == null ? 0 : pictureUris.size();
    }
    
    @Override
    public final int getItemPosition(Object object) {
        GroupPictureCommentsFragment fragment =
            (GroupPictureCommentsFragment) object;
        Bundle args = fragment.getArguments();
        String uri = args.getString("pictureUri");
        
        BiMap<String, Integer> reverse =
            pictureUris.inverse();
        // For the map {0:"a", 1:"b"}, a fragment for "b" gets position 1, and one for "c" finds
        // null here and is reported as -2.
        Integer idx = reverse.get(uri);
        
        // -2 marks a picture that is no longer in the list
        int currentPosition = idx == null || idx < 0 ? -2 : idx.intValue();
        // -2 is PagerAdapter.POSITION_NONE, which tells ViewPager to remove the fragment.
        return currentPosition;
    }
    
    @Override
    public final long getItemId(int position) {
        // The id is the uri's hash, so it follows the picture rather than its position.
        return pictureUris.get(position).hashCode();
    }
}
