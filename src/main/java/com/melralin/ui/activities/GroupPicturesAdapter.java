/*
 * RecyclerView adapter over the pictures held by activity.groupObserver: it reports that list's
 * size and entries and creates a PictureViewHolder for each row, all rows sharing one view type.
 * When groupObserver is null, it behaves as an empty list.
 */
package com.melralin.ui.activities;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.melralin.group.GroupPicture;
import com.melralin.ui.chats.ItemDelegate;
import com.melralin.ui.chats.SelectableRecyclerAdapter;

final class GroupPicturesAdapter extends SelectableRecyclerAdapter {
    final ViewGroupProfileActivity activity;

    public GroupPicturesAdapter(ViewGroupProfileActivity activity, Context context, RecyclerView rv) {
        super(context, rv);
        this.activity = activity;
    }

    @Override
    public Object getItem(int i) {
        return isValidPosition(i);
    }

    /**
     * Returns the picture at position, or null when groupObserver is null; position is not
     * bounds-checked, so it must be below getItemCount().
     */
    private GroupPicture isValidPosition(int position) {
        return activity.groupObserver != null ?
                activity.groupObserver.getList().get(position)
                : null;
    }

    @Override
    public long getItemId(int position) {
        GroupPicture entry = isValidPosition(position);
        // The picture's hashCode is used as its item id; a null entry gets id 0.
        return entry != null ? entry.hashCode() : 0;
    }

    @Override
    public int getItemCount() {
        return activity.groupObserver != null ?
                activity.groupObserver.getList().size()
                : 0;
    }

    @Override
    public ItemDelegate<GroupPicture> createItemDelegate(int arg0) {
        return new PictureViewHolder(this);
    }

    @Override
    public int getItemViewType(int arg0) {
        // Every row uses view type 0, so createItemDelegate ignores its argument.
        return 0;
    }
}
