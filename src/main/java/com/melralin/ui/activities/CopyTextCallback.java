/*
 * Receives the text loaded by a LargeMessageReadTask and passes it, with the owning action's
 * activity, to ConversationActivity.access$12000; the extra argument is ignored.
 */
package com.melralin.ui.activities;

import com.melralin.ui.messages.ConversationListener;

final class CopyTextCallback
  implements ConversationListener
{
  final LargeMessageCopyAction owner;

  CopyTextCallback(LargeMessageCopyAction largeMessageCopyAction)
  {
    this.owner = largeMessageCopyAction;
  }
  
  @Override
  public final void onTextLoaded(String largeMessage, String extra)
  {
    ConversationActivity.access$12000(this.owner.activity, largeMessage);
  }
}
