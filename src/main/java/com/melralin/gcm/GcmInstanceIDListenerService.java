package com.melralin.gcm;

import com.melralin.BbmLog;
import com.google.android.gms.iid.InstanceIDListenerService;

/**
 * Listen for GCM InstanceID refresh events. The Google Cloud Messaging API requires that clients
 * register for push delivery using a token which is unique to each app/sender combination.
 * <p>
 * On a refresh the saved tokens are cleared and the registration is started again for both
 * the BBM and the Briroto sender.
 */
public class GcmInstanceIDListenerService extends InstanceIDListenerService {

    @Override
    public final void onTokenRefresh() {
        BbmLog.logInfo("GCM Token refresh requested");
        // Both saved tokens are cleared before registration is queued. Only the Briroto save also
        // sets its holder to null, so getBrirotoTokenHolder rereads preferences on its next call.
        GcmUtil.saveBbmToken(this.getApplicationContext(), null);
        GcmUtil.saveBrirotoToken(this.getApplicationContext(), null);
        // Trigger the InstanceID registration service to fetch the new token for
        // both BBM and Briroto.
        GcmRegistrationService.startRegistration(
                this.getApplicationContext(), "186619366116");
        GcmRegistrationService.startRegistration(
                this.getApplicationContext(), "595561817592");
    }
}
