/*
 * Long-press handler for a file-transfer bubble that opens the Activity context menu for the
 * pressed view; FileTransferBubble installs it only when its context is an Activity.
 */
package com.melralin.ui.messages;

import android.app.Activity;
import android.view.View;

final class BubbleLongClickListener2
  implements View.OnLongClickListener
{
  final FileTransferBubble bubble;
  
  BubbleLongClickListener2(FileTransferBubble paramFileTransferBubble)
  {
    bubble = paramFileTransferBubble;
  }
  
  @Override
  public final boolean onLongClick(View paramView)
  {
    // Returning false leaves a long press with no view unconsumed.
    if (paramView == null) {
      return false;
    }
    ((Activity)bubble.context).openContextMenu(paramView);
    return true;
  }
}
