/*
 * Adapter for the blocked-items list that keeps a typed reference to its owning fragment, so the
 * key of each item comes from that fragment's getKey and each subclass decides what identifies an
 * entry.
 */
package com.melralin.ui.appdetails;

import android.content.Context;

import com.melralin.async.ObservableValue;

final class BlockedItemsAdapter extends BlockedItemAdapter {
    final BlockedItemsFragment owner;

    BlockedItemsAdapter(BlockedItemsFragment owner, Context context, ObservableValue source) {
        super(owner, context, source);
        this.owner = owner;
    }

    @Override
    public final Object getKey(Object item) {
        return owner.getKey(item);
    }
}
