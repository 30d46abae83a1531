/*
 * Recycler adapter that shows the owning activity's statusDetails list in a single view type, with
 * one ConferenceMessageHolder per row. The adapter reads the list on every call, so its size and
 * items follow whatever the activity holds at that moment.
 */
package com.melralin.ui.activities;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.melralin.ui.chats.ItemDelegate;
import com.melralin.ui.chats.SelectableRecyclerAdapter;

/**
 * Recycler adapter over activity.statusDetails. A null list shows as empty.
 */
final class ConferenceMessageAdapter extends SelectableRecyclerAdapter {
    final ConferenceMessageStatusActivity activity;

    ConferenceMessageAdapter( final ConferenceMessageStatusActivity activity,
                              final Context context,
                              final RecyclerView list ) {
        super(context, list);
        this.activity = activity;
    }

    @Override
    public final Object getItem( final int location ) {
        return (this.activity.statusDetails != null) ? this.activity.statusDetails.get(location) : null;
    }

    @Override
    public final long getItemId( final int location ) {
        return location;
    }

    @Override
    public final int getItemViewType( final int position ) {
        return 0;
    }

    @Override
    public final int getItemCount() {
        return (this.activity.statusDetails != null) ? this.activity.statusDetails.size() : 0;
    }

    @Override
    public final ItemDelegate<ConferenceMessage> createItemDelegate( final int viewType ) {
        return new ConferenceMessageHolder(this);
    }
}
