/*
 * Check run by the ConditionMonitor of a PartnerAppManager. It looks the app up by the manager's
 * pin and acts on its trust level.
 */
package com.melralin.d.lists;

import com.melralin.Alaskaki;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.model.BotInfo;
import com.melralin.model.ObjectStore;
import com.melralin.model.PartnerAppAddRequest;
import com.melralin.util.TriState;

final class PartnerAppMonitor extends ConditionMonitor
{
  final PartnerAppManager owner;

  PartnerAppMonitor(PartnerAppManager manager)
  {
    this.owner = manager;
  }

  @Override
  protected final boolean checkDone() throws ObservableException
  {
    BotInfo currentPartnerAppInfo = Alaskaki.getAdsModel().getPartnerApp(owner.pin);

    // The first time the level is NO, the listener and an add request are registered instead of
    // state being published. A later NO publishes the looked-up state.
    if (currentPartnerAppInfo.trustLevel == TriState.NO)
    {
      // not known yet: send the add request only once
      if (!this.owner.initialized)
      {
        // Setting initialized before registering keeps later NO results from sending the request
        // again.
        this.owner.initialized = true;
        Alaskaki.getMessageStore().addListener(this.owner.listener);
        ((ObjectStore) Alaskaki.getAdsModel()).register(new PartnerAppAddRequest(this.owner.pin));
      }
      else
      {
        this.owner.state.setValue(currentPartnerAppInfo);
      }
    }
    else
    {
      this.owner.state.setValue(currentPartnerAppInfo);
      // MAYBE publishes the state and is the only path that returns false; NO and every other
      // level return true.
      if (currentPartnerAppInfo.trustLevel == TriState.MAYBE)
        return false;
    }

    return true;
  }
}
