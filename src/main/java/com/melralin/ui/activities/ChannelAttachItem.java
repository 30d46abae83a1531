/*
 * Describes one attach option with a label and a type code. Every item gets the same picture icon
 * whatever its type, and ChannelAvatarItemClickListener branches on the type.
 */
package com.melralin.ui.activities;

import com.melralin.R;

final class ChannelAttachItem {
    final SetChannelAvatarActivity activity;
    public final int iconRes;
    public final String label;
    public final int type;

    public ChannelAttachItem(SetChannelAvatarActivity activity, String label, int type) {
        super();
        this.activity = activity;
        this.iconRes = R.drawable.ic_attach_picture;
        this.label = label;
        this.type = type;
        return;
    }
}
