package com.melralin.ui.chats;

import android.widget.LinearLayout;
import android.widget.TextView;
import com.melralin.ads.ChatListAd;
import com.melralin.ui.ObservingImageView;

final class LinearRowHolder extends LongClickRow  {
    ObservingImageView avatar;
    ChatListAd clientAd;
    TextView title;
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

    /** Hands the bound views to the row's shared view slots and makes them long-clickable. */
    final void updateViews() {
        imageView = avatar;
        titleView = title;
        bodyView = body;
        sponsorView = sponsoredLabel;
        attachLongClicks();
    }
}
