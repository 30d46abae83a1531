/*
 * Caches one member row's avatar, name and admin badge views, so MemberAdapter.bindView can reuse
 * them without looking them up again.
 */
package com.melralin.ui.activities;

import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.ui.AvatarView;

final class MemberViewHolder {
    AvatarView avatarView;
    TextView nameView;
    ImageView adminBadgeView;
    final MemberAdapter adapter;

    MemberViewHolder(MemberAdapter adapter) {
        this.adapter = adapter;
    }
}
