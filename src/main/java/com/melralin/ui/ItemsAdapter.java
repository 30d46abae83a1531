/*
 * Presents the flattened items of a StickyGridAdapter as a plain list adapter. It reads the
 * owner's items array and stable ids, and hands view types, view creation and binding back to the
 * owner.
 */
package com.melralin.ui;

import android.view.View;
import android.view.ViewGroup;

import com.melralin.async.ObservableException;

final class ItemsAdapter extends ObservingBaseAdapter {
    final StickyGridAdapter owner;

    ItemsAdapter(final StickyGridAdapter owner) {
        this.owner = owner;
    }

    public final int getCount() {
        return owner.items.length;
    }

    public final Object getItem(final int i) {
        return owner.items[i];
    }

    public final long getItemId(final int i) {
        // The ids come from the StableIdMap that the owner's rebuild fills in the same order as
        // the items array, so id i belongs to getItem(i).
        return owner.stableIds.stableIds[i];
    }

    protected final void bindView(final View view, final Object item) throws ObservableException {
        owner.bindItemView(view, item);
    }

    @Override
    public final int getViewTypeCount() {
        return owner.getViewTypeCount();
    }

    @Override
    public final int getItemViewType(final int position) {
        return owner.getItemViewType(position);
    }

    @Override
    protected final View newView(final int i, final View view, final ViewGroup viewGroup) {
        return owner.createItemView(viewGroup, getItemViewType(i));
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }
}
