package com.melralin.ui.chats;

import android.widget.LinearLayout;
import android.widget.TextView;

final class LinearRowHolder extends LongClickRow  {
    LinearLayout adChoicesLayout;
    TextView body;
    boolean clicked;
    TextView sponsoredLabel;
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
