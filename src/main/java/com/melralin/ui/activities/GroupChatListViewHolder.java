/*
 * Holds the title, message and date views of one group chat row, so GroupChatListAdapter.bindView
 * can fill them without searching the layout again.
 */
package com.melralin.ui.activities;

import android.widget.TextView;

import com.melralin.ui.InlineImageTextView;

final class GroupChatListViewHolder {
    final GroupChatListAdapter adapter;
    TextView date;
    InlineImageTextView message;
    InlineImageTextView title;

    GroupChatListViewHolder(GroupChatListAdapter groupchatlistadapter) {
        super();
        adapter = groupchatlistadapter;
    }
}
