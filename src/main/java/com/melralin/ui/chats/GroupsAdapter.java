/*
 * Recycler adapter for the groups list: items come from a GroupListLoader, each row is drawn by a
 * new GroupViewHolder, and an EmptyStateUpdater refreshes the adapter and toggles emptyView. Every
 * lookup goes to the source's current list, so positions are only valid for the list the adapter
 * was last refreshed with.
 */
package com.melralin.ui.chats;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melralin.async.ObservableMonitor;
import com.melralin.group.GroupKey;
import com.melralin.d.lists.ListSource;

public final class GroupsAdapter extends SelectableRecyclerAdapter {
    public View emptyView;
    public ObservableMonitor updater;
    ListSource<GroupKey> source;

    @Override
    public final Object getItem(int position) {
        return getGroupKey(position);
    }

    public GroupsAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        this.updater = new EmptyStateUpdater(this);
        this.source = new GroupListLoader(this);
    }

    public final GroupKey getGroupKey(int position) {
        return this.source.getList().get(position);
    }

    @Override
    public final long getItemId(int position) {
        GroupKey groupKey = this.source.getList().get(position);
        // The id is the hash of kind and detail joined into one string, so equal keys keep the
        // same id across refreshes, though different keys can share a hash.
        return (long) (groupKey.kind + groupKey.detail).hashCode();
    }

    @Override
    public final int getItemCount() {
        return this.source.getList().size();
    }

    @Override
    public final ItemDelegate<GroupKey> createItemDelegate(int position) {
        return new GroupViewHolder(this);
    }

    @Override
    public final int getItemViewType(int position) {
        // All rows share a single view type.
        return 0;
    }
}
