/*
 * Caches the views of one group-member row so GroupMemberAdapter can bind it without repeated
 * findViewById lookups.
 */
package com.melralin.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.ui.AvatarView;
import com.melralin.ui.InlineImageTextView;

final class GroupMemberHolder {
    AvatarView avatar;
    /**
     * Shown only for active admins; bindItemView sets its visibility on every path.
     */
    View adminBar;
    InlineImageTextView username;
    TextView status;
    ImageView contactPhoto;
    final GroupMemberAdapter adapter;

    GroupMemberHolder(GroupMemberAdapter adapter) {
        this.adapter = adapter;
    }
}
