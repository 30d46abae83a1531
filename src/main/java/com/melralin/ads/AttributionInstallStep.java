/*
 * Condition that sends the attribution install event once the service layer is ready. On a first
 * install it creates an AttributionInstallTask on the ads model and copies the saved UTM values
 * into it. It then asks Platform for the public IP so that the IP callback can start the task.
 */
package com.melralin.ads;

import android.content.SharedPreferences;

import com.zennonix.ap.Platform;
import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.BbmService;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;

/**
 * Step to send an attribution install event.
 */
final class AttributionInstallStep implements Condition {
    final AdsModel manager;

    AttributionInstallStep(AdsModel manager) {
        this.manager = manager;
    }

    @Override
    public boolean isSatisfied() throws ObservableException {
        boolean success = false;
        Alaskaki alaskaki = Alaskaki.getInstance();
        if (alaskaki.bbmService != null && BbmService.getServiceLayer(alaskaki.bbmService.service).getReadyState().get()) {
            Alaskaki.getInstance();
            // A previous version code of 0 counts as a fresh install; any other value only logs an
            // upgrade.
            if (Alaskaki.getPreviousVersionCode() == 0) {
                // Assigned before the IP callback is registered, because InstallPublicIpCallback
                // reads manager.installRequest when it fires.
                manager.installRequest = new AttributionInstallTask(manager);

                // Retrieving UTM parameters from app shared preferences
                SharedPreferences preferences = Alaskaki.getPreferences();
                final String utmSource = preferences.getString("install_attribution_referrer_utm_source", null);
                final String utmCampaign = preferences.getString("install_attribution_referrer_utm_campaign", null);
                final String utmMedium = preferences.getString("install_attribution_referrer_utm_medium", null);

                // Using utm parameters retrieved above in install request
                manager.installRequest.utmSource = utmSource;
                manager.installRequest.utmCampaign = utmCampaign;
                manager.installRequest.utmMedium = utmMedium;

                manager.unusedTask = new InstallPublicIpCallback(this);
                // Starting at -1 means an exception from getPublicIp also leads to the immediate
                // execute below.
                int res = -1;
                try {
                    res = Platform.getPublicIp(manager.unusedTask);
                } catch (Exception e) {
                    BbmLog.logError(e, "Attribution install request cannot get public ip");
                }

                if (res < 0) {
                    // No public ip callback will come, send the request right away
                    manager.installRequest.execute();
                }

            } else {
                BbmLog.logInfo("Attribution install request was not done, but this is an upgrade");
            }
            // Reached for installs and upgrades alike, so a ready service satisfies the step
            // whether or not a request goes out.
            success = true;
        } else {
            BbmLog.logInfo("Attribution install request cannot find platform");
        }
        return success;
    }
}
