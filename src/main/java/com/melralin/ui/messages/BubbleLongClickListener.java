/*
 * Long press on a non-compact location bubble opens the Activity's context menu for the pressed
 * view and consumes the event; a null view returns false.
 */
package com.melralin.ui.messages;

import android.app.Activity;
import android.view.View;

final class BubbleLongClickListener implements View.OnLongClickListener {
  final RealtimeLocationBubble bubble;

  BubbleLongClickListener(RealtimeLocationBubble bubble) {
    this.bubble = bubble;
  }

  @Override
  public final boolean onLongClick(final View v) {
    boolean showContextMenu = false;

    if (null != v) {
      ((Activity) bubble.context).openContextMenu(v);
      showContextMenu = true;
    }
    return showContextMenu;
  }
}
