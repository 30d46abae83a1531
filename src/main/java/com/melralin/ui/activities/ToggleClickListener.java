/*
 * Click listener that toggles hype on the post for a non-preview viewer and shows the join-channel
 * toast to a previewer instead.
 */
package com.melralin.ui.activities;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
  final ViewChannelPostActivity postActivity;

  ToggleClickListener(ViewChannelPostActivity activity) {
    postActivity = activity;
  }
  @Override
  public final void onClick(View view) {
    if (!postActivity.isPreview) {
      ViewChannelPostActivity.toggleHype(postActivity);
    } else {
      ViewChannelPostActivity.showJoinChannelToast(postActivity);
    }
  }
}
