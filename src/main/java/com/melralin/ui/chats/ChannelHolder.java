/*
 * Field bag for a channel row in the chat list: one label view plus the ChatListAd fields it is
 * bound to.
 */
package com.melralin.ui.chats;

import android.widget.TextView;

import com.melralin.ads.ChatListAd;

final class ChannelHolder {
    public ChatListAd ad;
    public TextView label;
    public ChatListAd channel;

    ChannelHolder() {
    }

    ChannelHolder(byte unused) {
        this();
    }
}
