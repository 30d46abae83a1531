/*
 * Caches the avatar, title, message and date views of one channel chat row, so
 * `ChannelChatListAdapter` can rebind a reused view without looking its children up again.
 */
package com.melralin.ui.activities;

import android.widget.TextView;

import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.MultiAvatarView;

final class ChannelChatViewHolder
{
    final ChannelChatListAdapter adapter;
    MultiAvatarView avatar;
    TextView date;
    InlineImageTextView message;
    InlineImageTextView title;

    ChannelChatViewHolder(ChannelChatListAdapter channelchatlistadapter)
    {
        super();
        adapter = channelchatlistadapter;
    }
}
