/*
 * Recycler adapter that lists the user URIs who liked a feed item. It reads directly from the
 * activity's likerNames list, which the load task fills. Every row uses view type 0 and gets a new
 * item delegate, and each row's position also serves as its id.
 */
package com.melralin.ui.activities;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.melralin.ui.chats.ItemDelegate;
import com.melralin.ui.chats.SelectableRecyclerAdapter;

final class FeedsLikesAdapter extends SelectableRecyclerAdapter<String> {
    final FeedsLikesContactDetailActivity activity;

    @Override
    public final int getItemViewType(int i) {
        return 0;
    }

    public FeedsLikesAdapter(FeedsLikesContactDetailActivity feedsLikesContactDetailActivity, Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        this.activity = feedsLikesContactDetailActivity;
    }

    @Override
    public final int getItemCount() {
        return this.activity.likerNames.isEmpty() ? 0 : this.activity.likerNames.size();
    }

    @Override
    public final long getItemId(int i) {
        // Each id is the row's position; the load task only appends names, so rows already shown
        // keep their ids.
        return (long) i;
    }

    @Override
    public final ItemDelegate<String> createItemDelegate(int i) {
        return new FeedsLikesItemDelegate(this);
    }

    @Override
    public final String getItem(int i) {
        return this.activity.likerNames.isEmpty() ? null : this.activity.likerNames.get(i);
    }
}
