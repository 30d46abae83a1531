package com.melralin;

import android.text.TextUtils;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.gcm.GcmRegistrationService;
import com.melralin.gcm.GcmUtil;

/**
 * Once the user is signed in, fetches a push token for the BBM sender when none is saved. The
 * registration is started at most once while the service runs.
 */
final class PushTokenMonitor extends ObservableMonitor {

    /** The BBM push sender, as GcmInstanceIDListenerService registers it. */
    private static final String BBM_SENDER_ID = "186619366116";

    final BbmService service;
    private boolean registrationStarted;

    PushTokenMonitor(BbmService service) {
        this.service = service;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        if (!registrationStarted && service.userState.get().tokenLoaded
                && TextUtils.isEmpty(GcmUtil.getBbmTokenHolder(service.getApplicationContext()).fetchValue())) {
            registrationStarted = true;
            GcmRegistrationService.startRegistration(service.getApplicationContext(), BBM_SENDER_ID);
        }
    }
}
