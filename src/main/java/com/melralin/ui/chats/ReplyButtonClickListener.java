/*
 * Handles a tap on a top-level comment's reply button: it asks the activity to start a reply to
 * that comment, hides the button, highlights the row and records the row's list position in the
 * activity's replyPosition.
 */
package com.melralin.ui.chats;

import android.view.View;
import android.widget.ListView;

import com.melralin.BbmLog;
import com.melralin.model.CommentSummary;
import com.melralin.ui.activities.ViewChannelPostActivity;

final class ReplyButtonClickListener implements View.OnClickListener {
    final ChannelPostCommentAdapter adapter;
    final CommentSummary comment;
    final CommentViewHolder holder;
    final View row;

    ReplyButtonClickListener(ChannelPostCommentAdapter commentAdapter, CommentSummary commentSummary, CommentViewHolder commentViewHolder, View view) {
        this.adapter = commentAdapter;
        this.comment = commentSummary;
        this.holder = commentViewHolder;
        this.row = view;
    }

    @Override
    public final void onClick(View view) {
        BbmLog.logWarning("replyButton Clicked", ChannelPostCommentAdapter.class);
        ((ViewChannelPostActivity) this.adapter.context).replyToComment(this.comment.id);
        this.holder.replyImage.setVisibility(View.GONE);
        // The position comes from the row's parent ListView, so the row must still be attached to
        // that list when tapped.
        int rowPos = ((ListView) this.row.getParent()).getPositionForView(this.row);
        // The highlight goes to the button's parent view, and highlightRow reads the comment at
        // rowPos minus one.
        this.adapter.highlightRow((View) view.getParent(), rowPos);
        ((ViewChannelPostActivity) this.adapter.context).replyPosition = rowPos;
    }
}
