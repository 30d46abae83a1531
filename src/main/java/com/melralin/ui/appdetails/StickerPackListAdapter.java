/*
 * Exposes the fragment's stickerPacks list to a RecyclerView without keeping its own copy. This
 * lets StickerPackListUpdater replace that list and then notify this adapter. Every item uses one
 * view type and a StickerPackViewHolder around a new StickerStoreItemView.
 */
package com.melralin.ui.appdetails;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.melralin.o.model.StickerPack;
import com.melralin.ui.StickerStoreItemView;
import com.melralin.ui.chats.ItemDelegate;
import com.melralin.ui.chats.SelectableRecyclerAdapter;
import com.melralin.ui.stickers.StickerPackViewHolder;

final class StickerPackListAdapter extends SelectableRecyclerAdapter<StickerPack> {

    final StickerPackListFragment fragment;

    public StickerPackListAdapter(StickerPackListFragment fragment, Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        this.fragment = fragment;
    }

    /**
     * Reading the last position, through getItem or getItemId, calls the view model's search for
     * the same collection id, which is how further packs are requested.
     */
    private StickerPack isValidPosition(int position) {
        if(position == this.getItemCount() - 1) {
            this.fragment.viewModel.search(fragment.collectionId);
        }

        return this.fragment.stickerPacks.get(position);
    }

    @Override
    public ItemDelegate<StickerPack> createItemDelegate(int viewType) {
        StickerPackViewHolder viewHolder;
        switch(viewType) {
            default:
                viewHolder = new StickerPackViewHolder(new StickerStoreItemView(this.context), fragment);
        }

        return viewHolder;
    }

    @Override
    public StickerPack getItem(int position) {
        return this.isValidPosition(position);
    }

    @Override
    public long getItemId(int position) {
        return (long)this.isValidPosition(position).hashCode();
    }


    @Override
    public int getItemCount() {
        return this.fragment.stickerPacks.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
