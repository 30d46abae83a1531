// Stands in for the renamed voice-action verification client service: it receives the search
// app's voice-action intents, has the search app verify that they came from it, and hands each
// to a(intent, isVerified, options). a() tells whether testing mode is on (it is not). The verifier
// is a service of the search app, which this device does not have, so no intent is verified.
package com.garraro.android.a.a.b;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

public abstract class b_2 extends IntentService {
    static final String EXTRA_INTENT = "SearchActionVerificationClientExtraIntent";

    public b_2() {
        super("SearchActionVerificationClientService");
    }

    public abstract boolean a(Intent intent, boolean isVerified, Bundle options);

    public boolean a() {
        return false;
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Intent action = intent.getParcelableExtra(EXTRA_INTENT);
        if (action != null) {
            a(action, false, null);
        }
    }
}
