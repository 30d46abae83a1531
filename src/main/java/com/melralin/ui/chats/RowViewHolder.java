/*
 * Field holder for the views of a chat list row: avatars, title and message text, date, call
 * progress and icons. Only the host adapter is set by the constructor; every view field starts
 * null.
 */
package com.melralin.ui.chats;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.MultiAvatarView;

final class RowViewHolder {
    MultiAvatarView avatar;
    InlineImageTextView title;
    ProgressBar callProgress;
    TextView date;
    ImageView inCallIcon;
    InlineImageTextView message;
    ImageView muteIcon;
    final ChatListAdapter host;
    InlineImageTextView titleText;
    InlineImageTextView subtitleText;
    MultiAvatarView avatars;
    TextView label;
    ProgressBar progress;
    ImageView icon;
    ImageView badge;
    RowViewHolder(ChatListAdapter host) {
        this.host = host;
    }
}
