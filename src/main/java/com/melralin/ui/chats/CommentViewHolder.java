/*
 * Holds the child views of one comment row so binding does not search the layout again; replyImage
 * is set only on wired top-level rows.
 */
package com.melralin.ui.chats;

import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.ui.AvatarView;

public final class CommentViewHolder {
    public AvatarView avatar;
    public TextView commentText;
    public TextView commentorName;
    public ImageView blockedIcon;
    public ImageView replyImage;
    public ImageView reportedIcon;
    public TextView reportedCount;
    public TextView timePosted;
}
