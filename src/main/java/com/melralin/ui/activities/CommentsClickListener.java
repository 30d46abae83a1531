/*
 * Click listener that starts loading the post's comments; PostRefreshTask attaches it to the
 * comments message image.
 */
package com.melralin.ui.activities;

import android.view.View;

final class CommentsClickListener implements View.OnClickListener {
  final ViewChannelPostActivity postActivity;

  CommentsClickListener(ViewChannelPostActivity activity) {
    postActivity = activity;
  }
  @Override
  public final void onClick(View view) {
    postActivity.loadComments();
  }
}
