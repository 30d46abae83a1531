/*
 * Runnable that scrolls the comment list so the row at the hosting ViewChannelPostActivity's
 * replyPosition sits at the top, then clears the list's scrollOnSizeChange flag.
 */
package com.melralin.ui.views;

import android.util.Log;

import com.melralin.ui.activities.ViewChannelPostActivity;

final class CommentListScroller implements Runnable
{
    CommentListScroller(final ChannelPostCommentListView list) {
      this.list = list;
    }

    @Override
    public final void run() {
        // The list's context must be a ViewChannelPostActivity, or these casts throw
        // ClassCastException.
        Log.d("rileyqx", "onSizeChanged, setSelection to position: " + (((ViewChannelPostActivity)this.list.getContext()).replyPosition));

        this.list.setSelectionFromTop(((ViewChannelPostActivity)this.list.getContext()).replyPosition, 0);
        this.list.scrollOnSizeChange = false;
    }

    final ChannelPostCommentListView list;
}
