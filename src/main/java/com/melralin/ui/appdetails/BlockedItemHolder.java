/*
 * Caches the name, subtitle and avatar views of one blocked-item row, along with the adapter that
 * created it.
 */
package com.melralin.ui.appdetails;

import android.widget.TextView;

import com.melralin.ui.AvatarView;

/**
 * View holder for blocked item list rows.
 */
public final class BlockedItemHolder {
    final BlockedItemAdapter adapter;
    TextView name;
    AvatarView avatar;
    TextView subtitle;

    protected BlockedItemHolder(BlockedItemAdapter adapter) {
        this.adapter = adapter;
    }
}
