/*
 * Reacts to changes of the protected state read from the core avatar source. NULL values are
 * ignored. A state different from the activity's current one first triggers a broadcast protection
 * reset, and then the state is applied to the activity.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.ProtectedState;
import com.melralin.util.ProtectionUtils;

/**
 * Observes the protected state and updates the activity when it changes
 */
final class ProtectedStateTask extends ObservableMonitor
{
   final ProtectedStateActivity activity;

   ProtectedStateTask(final ProtectedStateActivity act)
   {
      super((byte) 0);
      activity = act;
   }


   @Override
   protected final void evaluate() throws ObservableException {
      final ProtectedState state = Alaskaki.getAppModels().core.avatarSource.get();
      if(state == ProtectedState.NULL) return;
      if(activity.state != state) {
         ProtectionUtils.broadcastProtectionReset();
         activity.applyState(state);
      }
   }
}
