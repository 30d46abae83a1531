/*
 * Tap on a group picture: when the picture is ready and has a thumbnail URI, a
 * GroupPictureCommentsOpener is handed to ConditionMonitor.watch; otherwise the tap only logs.
 */
package com.melralin.ui.messages;

import android.text.TextUtils;
import android.view.View;

import com.melralin.AppLog;
import com.melralin.async.ConditionMonitor;
import com.melralin.util.TriState;

final class GroupPictureClickListener implements View.OnClickListener {
  final GroupPictureBubble bubble;

  GroupPictureClickListener(GroupPictureBubble bubble) {
    this.bubble = bubble;
  }

  @Override
  public void onClick(final View v) {
    AppLog.logGesture("Group Picture clicked", GroupPictureBubble.class);
    if (bubble.pictureInfo.status == TriState.YES
        && !TextUtils.isEmpty(bubble.pictureInfo.thumbUri)) {
      ConditionMonitor.watch(new GroupPictureCommentsOpener(this));
    }
  }

}
