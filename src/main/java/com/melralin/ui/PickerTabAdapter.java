/*
 * Recycler adapter for the picker's tab bar, reading picker.carouselEntries live on every call.
 * Each entry gives its tab an id from its title's hash and a view type of kind minus 1. A
 * PickerTabHolder is created for each view type.
 */
package com.melralin.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.melralin.o.model.CarouselEntry;
import com.melralin.ui.chats.ItemDelegate;
import com.melralin.ui.chats.SelectableRecyclerAdapter;

final class PickerTabAdapter extends SelectableRecyclerAdapter {
    final EmoticonStickerPager picker;

    public PickerTabAdapter(EmoticonStickerPager picker, Context context, RecyclerView view) {
        super(context, view);
        this.picker = picker;
    }

    private CarouselEntry isValidPosition(int position) {
        return this.picker.carouselEntries.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids come from the title's hash, so two entries with equal titles, or titles whose hashes
        // collide, share an id.
        return (long) this.isValidPosition(position).getTitle().hashCode();
    }

    @Override
    public final int getItemCount() {
        return this.picker.carouselEntries.size();
    }

    @Override
    public final ItemDelegate<CarouselEntry> createItemDelegate(int viewType) {
        // The holder gets the zero-based view type and compares it with CarouselKind constants
        // minus 1 to pick a layout.
        return new PickerTabHolder(this, viewType);
    }

    @Override
    public final int getItemViewType(int position) {
        // entry kinds start at 1, view types at 0
        return this.isValidPosition(position).kind - 1;
    }

    @Override
    public final Object getItem(int position) {
        return this.isValidPosition(position);
    }

}
