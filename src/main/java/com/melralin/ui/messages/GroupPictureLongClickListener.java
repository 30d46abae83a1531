/*
 * Long press on a group picture opens the Activity's context menu only when the view is attached
 * and the context is an Activity. It returns true only in that case, so other long presses are not
 * consumed.
 */
package com.melralin.ui.messages;

import android.app.Activity;
import android.view.View;

final class GroupPictureLongClickListener implements View.OnLongClickListener {
  final GroupPictureBubble bubble;

  GroupPictureLongClickListener(GroupPictureBubble bubble) {
    this.bubble = bubble;
  }

  @Override
  public final boolean onLongClick(final View v) {
    boolean showContextMenu = false;

    if (null != v && android.support.v4.view.ViewCompat.isAttachedToWindow(v)) {
      if (null != bubble.context && bubble.context instanceof Activity) {
        ((Activity) bubble.context).openContextMenu(v);
        showContextMenu = true;
      }
    }

    return showContextMenu;
  }
}
