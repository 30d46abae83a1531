/*
 * Logs the toolbar's positive button tap and passes the tapped view to the share-to-feed
 * activity's sendMessage.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.BbmLog;

final class ShareToFeedClickListener implements View.OnClickListener {
  final ShareToFeedActivity activity;
  ShareToFeedClickListener(ShareToFeedActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    BbmLog.logGesture("buttonToolbar positive Button Clicked", ShareToFeedActivity.class);
    activity.sendMessage(v);
  }
}
