/*
 * RecyclerView adapter for the liked-updates list that reads everything from likesComputed's map
 * and the activity's keys list. The item count is the map's size, and an item is the first marker
 * under the key at that position. Every row uses LikedFeedItemDelegate, with view type 0.
 */
package com.melralin.ui.activities;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.melralin.model.UpdateMarker;
import com.melralin.ui.chats.ItemDelegate;
import com.melralin.ui.chats.SelectableRecyclerAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;

final class LikedUpdatesAdapter extends SelectableRecyclerAdapter {
    final FeedsLikesNotificationActivity activity;

    public LikedUpdatesAdapter(FeedsLikesNotificationActivity activity, Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        this.activity = activity;
    }

    private UpdateMarker findUpdate(int position) {
        // Expects keys and the map to agree and every listed key to still map to a non-empty list.
        return this.activity.likesComputed != null ? ((LinkedHashMap<String, ArrayList<UpdateMarker>>) this.activity.likesComputed.get2()).get(this.activity.keys.get(position)).get(0) : null;
    }

    @Override
    public final long getItemId(int position) {
        final UpdateMarker data = this.findUpdate(position);
        // The first marker's hashCode serves as the item id; with no computed the id is 0.
        return data != null ? data.hashCode() : 0L;
    }

    @Override
    public final Object getItem(int position) {
        return this.findUpdate(position);
    }

    @Override
    public final int getItemCount() {
        // Counts the map, not keys; keys is copied from this map at the end of each full compute.
        return this.activity.likesComputed != null ? ((LinkedHashMap<String, ArrayList<UpdateMarker>>)this.activity.likesComputed.get2()).size() : 0;
    }

    @Override
    public final ItemDelegate<UpdateMarker> createItemDelegate(int type) {
        return new LikedFeedItemDelegate(this);
    }

    @Override
    public final int getItemViewType(int pos) {
        return 0;
    }
}
