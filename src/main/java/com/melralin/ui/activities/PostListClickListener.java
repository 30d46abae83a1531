/*
 * Click listener for a post's images. A non-preview viewer opens the gallery for the given list,
 * and a previewer gets the join-channel toast instead.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.util.CommonUtils;

import java.util.List;

final class PostListClickListener implements View.OnClickListener {
  final ViewChannelPostActivity postActivity;
  final List posts;

  PostListClickListener(ViewChannelPostActivity activity, List posts) {
    postActivity = activity;
    this.posts = posts;
  }
  @Override
  public final void onClick(View view) {
    if (!postActivity.isPreview) {
      // Any shown messages are dismissed before the gallery opens.
      CommonUtils.dismissAllMessages();
      postActivity.startActivity(ViewChannelPostActivity.createGalleryIntent(postActivity, posts));
    } else {
      ViewChannelPostActivity.showJoinChannelToast(postActivity);
    }
  }
}
