/*
 * Caches the four views of one comment row; CommentsAdapter.newView creates it and stores it as
 * the row's tag so bindView can reuse it.
 */
package com.melralin.ui.activities;

import android.widget.TextView;

import com.melralin.ui.AvatarView;
import com.melralin.ui.InlineImageTextView;

public final class CommentViewHolder2 {
    AvatarView avatarView;
    InlineImageTextView nameView;
    InlineImageTextView messageView;
    TextView dateView;
    final CommentsAdapter adapter;
    
    protected CommentViewHolder2(CommentsAdapter adapter) {
        this.adapter = adapter;
    }
}
