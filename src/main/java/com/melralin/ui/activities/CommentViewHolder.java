package com.melralin.ui.activities;

import android.widget.TextView;

import com.melralin.ui.AvatarView;
import com.melralin.ui.InlineImageTextView;

/**
 * Holds the views of one row in the group list comments.
 * 
 */
public final class CommentViewHolder {
    /**
     * Row views filled in by GroupListsCommentAdapter.newView and read back in bindView.
     */
    final GroupListsCommentAdapter adapter;

    AvatarView avatar;

    InlineImageTextView nameView;

    InlineImageTextView messageView;

    TextView dateView;

    protected CommentViewHolder(GroupListsCommentAdapter _adapter) {

    adapter = _adapter;
    }

}
