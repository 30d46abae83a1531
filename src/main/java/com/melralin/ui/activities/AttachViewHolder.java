/*
 * Holds the icon and label views of one attach-list row, so a recycled row does not have to look
 * them up again.
 */
package com.melralin.ui.activities;

import android.widget.ImageView;
import android.widget.TextView;

final class AttachViewHolder {
    final SetChannelAvatarActivity activity;
    ImageView icon;
    TextView label;

    AttachViewHolder(SetChannelAvatarActivity activity) {
        this.activity = activity;
        return;
    }
}
