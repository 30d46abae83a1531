/*
 * Caches the avatar and label views of one row in SelectGroupActivity's group list, together with
 * that activity.
 */
package com.melralin.ui.activities;

import android.widget.TextView;

import com.melralin.ui.AvatarView;

public final class GroupRowHolder {
    protected GroupRowHolder(SelectGroupActivity activity) {
        this.activity = activity;
    }

    final SelectGroupActivity activity;
    AvatarView avatar;
    TextView label;
}
