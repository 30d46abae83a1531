/*
 * Pages store items into a RecyclerView for StoreContentFragment. loadNextPage asks
 * StickerListFetcher for the page at nextOffset and hands the result to AppListLoadCallback. That
 * callback appends to apps, advances nextOffset and clears loading, so the loading flag keeps at
 * most one fetch in flight. Reading the last row through getItem or getItemId requests the next
 * page until endReached is set.
 */
package com.melralin.ui.appdetails;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melralin.o.model.SplatItem;
import com.melralin.o.network.StickerListFetcher;
import com.melralin.ui.chats.ItemDelegate;
import com.melralin.ui.chats.SelectableRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

final class AppListAdapter extends SelectableRecyclerAdapter<SplatItem> {

    final StoreContentFragment fragment;
    List<SplatItem> apps = new ArrayList();
    boolean loading = false;
    boolean endReached = false;
    int nextOffset = 0;

    public AppListAdapter(StoreContentFragment fragment, Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        this.fragment = fragment;
    }

    final void loadNextPage() {
        if(!this.loading) {
            this.loading = true;
            this.fragment.loadingContainer.setVisibility(View.VISIBLE);
            StickerListFetcher.fetchStickerList(this.fragment.collectionId, this.fragment.cacheLoader, new AppListLoadCallback(this), this.nextOffset);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Items whose type is "STICKER_PACK" get view type 1 and a StickerPackViewHolder;
        // everything else, including out-of-range positions, gets 0 and an AppViewHolder.
        return this.apps != null && !this.apps.isEmpty() && position < this.apps.size() && "STICKER_PACK".equals(this.apps.get(position).type) ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return this.apps.size();
    }

    @Override
    public ItemDelegate<SplatItem> createItemDelegate(int viewType) {
        switch(viewType) {
            case 1:
                return new StickerPackViewHolder(this.fragment);
            default:
                return new AppViewHolder(this.fragment);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's hashCode, so equal items give equal ids; asking for the id of the
        // last position also starts the next page fetch.
        return (long)this.isValidPosition(position).hashCode();
    }

    private SplatItem isValidPosition(int position) {
        if(!this.endReached && !this.loading && position == this.getItemCount() - 1) {
            this.loadNextPage();
        }

        return this.apps.get(position);
    }

    @Override
    public SplatItem getItem(int position) {
        return this.isValidPosition(position);
    }
}
