/*
 * Base row holder that keeps its host adapter and gives its image, body, sponsor and action views
 * each a new RowLongClickListener. Null views are skipped, so subclasses set those slots before
 * calling attachLongClicks.
 */
package com.melralin.ui.chats;

import android.view.View;

import com.melralin.ads.ChatListAd;

/**
 * Row holder that attaches a long click listener to its content views.
 */
class LongClickRow extends AdViewHolder {
    protected int position;
    protected ChatListAd binding;
    final ChatListAdapter host;

    LongClickRow(ChatListAdapter host) {
        super(host);
        this.host = host;
    }

    protected final void setLongClickable(View view) {
        if(view != null) {
            view.setOnLongClickListener(new RowLongClickListener(this));
        }
    }

    protected final void attachLongClicks() {
        setLongClickable(imageView);
        setLongClickable(bodyView);
        setLongClickable(sponsorView);
        setLongClickable(actionButton);
    }
}
