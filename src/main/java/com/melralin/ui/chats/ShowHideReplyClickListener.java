/*
 * Toggles the reply button of a tapped top-level comment row while the adapter is neither expanded
 * nor read-only. Each such tap hides the soft keyboard; if this row's button is visible it is
 * hidden, otherwise any other shown button is hidden, the current highlight cleared, and this
 * button shown and recorded as activeReplyImage so a later tap on another row can hide it.
 */
package com.melralin.ui.chats;

import android.view.View;

import com.melralin.BbmLog;
import com.melralin.ui.activities.ViewChannelPostActivity;
import com.melralin.util.CommonUtils;

final class ShowHideReplyClickListener implements View.OnClickListener {
    final ChannelPostCommentAdapter adapter;
    final CommentViewHolder holder;

    ShowHideReplyClickListener(ChannelPostCommentAdapter commentAdapter, CommentViewHolder commentViewHolder) {
        this.adapter = commentAdapter;
        this.holder = commentViewHolder;
    }

    @Override
    public final void onClick(View view) {
        BbmLog.logWarning("showHideReplyButtonListener Clicked", ChannelPostCommentAdapter.class);
        // In expanded or read-only mode the tap does nothing at all.
        if (!this.adapter.expanded && !this.adapter.readOnly) {
            CommonUtils.hideSoftKeyboard((ViewChannelPostActivity) this.adapter.context, true);
            // A second tap on a row whose button is showing hides it.
            if (this.holder.replyImage.getVisibility() == View.VISIBLE) {
                this.holder.replyImage.setVisibility(View.GONE);
                return;
            }
            this.adapter.hideReplyImage();
            this.adapter.clearHighlight();
            this.holder.replyImage.setVisibility(View.VISIBLE);
            this.adapter.activeReplyImage = this.holder.replyImage;
        }
    }
}
