/*
 * Message listener for PartnerAppManager. When a partnerAppAddResponse arrives, it logs the result
 * field and starts the manager's updater again so the partner app's state is checked anew. Other
 * messages and disconnects are ignored.
 */
package com.melralin.d.lists;

import com.melralin.AppLog;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;

final class PartnerAppListener implements Listener
{
  final PartnerAppManager owner;

  PartnerAppListener(PartnerAppManager manager)
  {
    this.owner = manager;
  }

  @Override
  public final void onDisconnected()
  {
  }

  @Override
  public final void onMessage(ProtocolMessage message)
  {
    if (message.key.equals("partnerAppAddResponse"))
    {
      AppLog.logDebug("TPA: PartnerAppAddResponse - result: ", message.body.optString("result"));

      // check the partner app state again
      this.owner.updater.start();
    }
  }
}
