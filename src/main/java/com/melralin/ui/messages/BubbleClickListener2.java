/*
 * Click handler for a file-transfer bubble: any tap passes a new MessageTapHandler built around
 * this listener to ConditionMonitor.watch.
 */
package com.melralin.ui.messages;

import android.view.View;

import com.melralin.async.ConditionMonitor;

final class BubbleClickListener2
  implements View.OnClickListener
{
  final FileTransferBubble owner;
  
  BubbleClickListener2(FileTransferBubble paramFileTransferBubble)
  {
    owner = paramFileTransferBubble;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    ConditionMonitor.watch(new MessageTapHandler(this));
  }
}
