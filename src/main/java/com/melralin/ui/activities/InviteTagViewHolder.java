/*
 * Holds an invite-tag row's name view and delete button, found once at inflation, plus the owning
 * adapter.
 */
package com.melralin.ui.activities;

import android.widget.ImageView;

import com.melralin.ui.InlineImageTextView;

final class InviteTagViewHolder {
    final InviteTagAdapter adapter;
    InlineImageTextView nameView;
    ImageView deleteButton;
    InviteTagViewHolder(InviteTagAdapter adapter) {
        this.adapter = adapter;
    }
}
