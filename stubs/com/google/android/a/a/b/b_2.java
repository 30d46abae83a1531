// Stands in for voice-action verification client service: it receives the search
// app's voice-action intents, has the search app verify that they came from it, and hands each
// to a(intent, isVerified, options). a() tells whether testing mode is on (it is not). The search
// app is a host here: as its verifier, this stand-in verifies the voice-search intents that reach
// the service through the app's voice command activity (a_2), and no other intent.
package com.google.android.a.a.b;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

public abstract class b_2 extends IntentService {
    static final String EXTRA_INTENT = "SearchActionVerificationClientExtraIntent";
    private static final String VOICE_SEARCH = "com.google.android.voicesearch.";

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
            a(action, action.getAction() != null && action.getAction().startsWith(VOICE_SEARCH), null);
        }
    }
}
