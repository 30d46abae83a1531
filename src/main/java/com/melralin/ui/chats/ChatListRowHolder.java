/*
 * Holds, for one SearchResultsAdapter row, the adapter that created it plus package-visible
 * avatar, title, subtitle and date view fields, which stay null until code assigns them.
 */
package com.melralin.ui.chats;

import android.widget.TextView;

import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.MultiAvatarView;

/**
 * Row views cached as the view's tag by SearchResultsAdapter.createItemView.
 */
final class ChatListRowHolder {
    final SearchResultsAdapter adapter;

    MultiAvatarView avatar;

    InlineImageTextView title;

    InlineImageTextView subtitle;

    TextView date;

    ChatListRowHolder(SearchResultsAdapter adapter) {
        this.adapter = adapter;
    }
}
