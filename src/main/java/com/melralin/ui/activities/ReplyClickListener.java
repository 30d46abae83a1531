/*
 * Click listener for the comments button. It starts a reply with empty text when replies are
 * allowed and the viewer is not previewing, and shows the join toast to previewers. If replies are
 * disabled and the viewer is not previewing, it does nothing.
 */
package com.melralin.ui.activities;

import android.view.View;

final class ReplyClickListener implements View.OnClickListener {
  final ViewChannelPostActivity postActivity;

  ReplyClickListener(ViewChannelPostActivity activity) {
    postActivity = activity;
  }

  @Override
  public final void onClick(View view) {
    if (!postActivity.channelInfo.repliesDisabled && !postActivity.isPreview) {
      postActivity.replyToComment("");
    } else if (postActivity.isPreview) {
      ViewChannelPostActivity.showJoinChannelToast(postActivity);
    }
  }
}
