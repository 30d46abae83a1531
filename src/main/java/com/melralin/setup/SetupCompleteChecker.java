/*
 * A monitor that asks the ads model to retry setup whenever the core's globals show credentials
 * "Verified" and setup state "NotRequested", compared case-insensitively. This is the same pair
 * RestoreMonitor treats as needing a setup skip.
 */
package com.melralin.setup;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

final class SetupCompleteChecker extends ObservableMonitor {
    final SetupErrorActivity activity;

    SetupCompleteChecker(SetupErrorActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        String setupState = Alaskaki.getAdsModel().getGlobal("setupState").getValueObject().optString("state");
        if (Alaskaki.getAdsModel().getGlobal("bbidState").getValueObject().optString("credentials").equalsIgnoreCase("Verified") && setupState.equalsIgnoreCase("NotRequested")) {
            Alaskaki.getAdsModel().retrySetup();
        }
    }
}
