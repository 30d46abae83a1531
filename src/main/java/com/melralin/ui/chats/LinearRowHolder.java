package com.melralin.ui.chats;

import android.widget.LinearLayout;

final class LinearRowHolder extends LongClickRow  {
    LinearRowHolder(ChatListAdapter host) {
        super(host);
        // owner refers to the same adapter as host.
        this.owner = host;
    }

    //Content views
    LinearLayout container;

    //Expanded state
    boolean expanded;

    final ChatListAdapter owner;
}
