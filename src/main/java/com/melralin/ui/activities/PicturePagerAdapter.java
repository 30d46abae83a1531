/*
 * Pager adapter for the conversation picture viewer, backed by a BiMap from page position to
 * picture key. Each page is a PicturePreviewFragment whose arguments carry the key and the largest
 * picture path. That path is looked up in the key-to-pair map held by the viewer's
 * groupPictureObservable. Because the BiMap also maps keys back to positions, existing fragments
 * can be placed again when the list changes.
 */
package com.melralin.ui.activities;

import android.support.v4.app.FragmentManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melralin.AppLog;
import com.melralin.messaging.MessagePicturePair;
import com.melralin.ui.chats.KeyedFragmentStatePagerAdapter;
import com.melralin.ui.appdetails.PicturePreviewFragment;
import com.google.common.collect.BiMap;

public final class PicturePagerAdapter extends KeyedFragmentStatePagerAdapter {

    final ConversationPictureViewerActivity viewer;
    BiMap<Integer, String> pictureKeys;

    public PicturePagerAdapter(final ConversationPictureViewerActivity viewer,
            FragmentManager fm, BiMap<Integer, String> pictureKeys) {

        super(fm);
        this.viewer = viewer;
        this.pictureKeys = pictureKeys;
    }

    @Override
    public final Fragment createFragment(int position) {
        String key = pictureKeys.get(position);
        if (key == null) {
            AppLog.logWarning("Unable to find a picture key at position %d", position);
        }
        MessagePicturePair pair = viewer.groupPictureObservable.get().get(key);

        PicturePreviewFragment fragment = new PicturePreviewFragment();
        Bundle arguments = new Bundle();
        arguments.putString("pictureKey", key);
        arguments.putString("picturePath", pair.picture.largestPicturePath);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public final int getCount() {
        // A null map counts as zero pages.
        return pictureKeys == null ? 0 : pictureKeys.size();
    }

    @Override
    public final int getItemPosition(final Object item) {
        String key = ((PicturePreviewFragment) item).getArguments().getString("pictureKey");

        Integer position = pictureKeys.inverse().get(key);
        // A key no longer in the map returns -2, which is PagerAdapter.POSITION_NONE, so the pager
        // discards that fragment instead of keeping it at a stale position.
        return position == null || position < 0 ? -2 : position;
    }

    @Override
    public final long getItemId(int position) {
        // Ids come from the key's hash, so a page keeps its id when its position shifts.
        return (long) pictureKeys.get(position).hashCode();
    }
}
