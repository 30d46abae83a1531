/*
 * Combines the invite and channel counters into one flag and passes it to MainActivity.access$2800
 * each time the monitor re-evaluates.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.messaging.OptionPair;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

final class ProfileCheckTask extends ObservableMonitor {
    final MainActivity activity;

    ProfileCheckTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        OptionPair inviteCount = Alaskaki.getAppModels().getInvitesCounter().get();
        OptionPair channelCount = Alaskaki.getAppModels().getChannelsCounter().get();
        // If either counter has no value yet, this pass passes nothing.
        if (inviteCount != null && channelCount != null) {
            // && binds tighter than ||, so enabled invites alone give true; otherwise channels
            // must be enabled in the data store and flagged in the channel counter.
            boolean show = inviteCount.enabled
                    || Alaskaki.getAppModels().dataStore.areChannelsEnabled() && channelCount.enabled;
            MainActivity.access$2800(activity, show);
        }
    }
}
