/*
 * Pairs each message status icon with a string tag and a drawable resource. The helpers set the
 * drawable on an ImageView and store the tag as the view's tag, and setStatusIconByType finds an
 * icon again by matching that tag.
 */
package com.melralin.ui.messages;

import com.melralin.R;

public enum MessageIcon {
    MESSAGE_ICON_UNREAD("message_icon_unread", R.drawable.ic_item_message_unread), MESSAGE_ICON_READ(
            "message_icon_read", R.drawable.ic_item_message_read), MESSAGE_ICON_PENDING("message_icon_pending",
            R.drawable.ic_item_message_clock), MESSAGE_ICON_SENT("message_icon_sent", R.drawable.ic_item_message_sent), MESSAGE_ICON_SENDING(
            "message_icon_sending", R.drawable.ic_item_message_sending), MESSAGE_ICON_DELIVERED(
            "message_icon_delivered", R.drawable.ic_item_message_delivered), MESSAGE_ICON_FAIL("message_icon_fail",
            R.drawable.ic_item_message_fail), MESSAGE_ICON_R("message_icon_r", R.drawable.ic_item_message_r), MESSAGE_ICON_PING(
            "message_icon_ping", R.drawable.ic_item_message_ping), MESSAGE_ICON_BROADCAST_READ(
            "message_icon_broadcast_read", R.drawable.ic_item_message_broadcast_read), MESSAGE_ICON_BROADCAST_UNREAD(
            "message_icon_broadcast_unread", R.drawable.ic_item_message_broadcast_unread), MESSAGE_ICON_R_PARTIAL(
            "message_icon_r_partial", R.drawable.ic_item_message_r_partial), MESSAGE_ICON_DELIVERED_PARTIAL(
            "message_icon_delivered_partial", R.drawable.ic_item_message_delivered_partial), MESSAGE_ICON_RETRACTED(
            "message_icon_retracted", R.drawable.msg_retract);

    /**
     * Stored as the ImageView tag; tags must stay unique among the constants, because lookup by
     * tag returns the first match.
     */
    final String tag;
    /**
     * Drawable resource id passed to ImageView.setImageResource.
     */
    final int    iconRes;

    MessageIcon(String string, int res) {
        this.tag = string;
        this.iconRes = res;
    }
}
