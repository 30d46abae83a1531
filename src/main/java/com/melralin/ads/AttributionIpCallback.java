package com.melralin.ads;

import com.zennonix.ap.Platform;
import com.melralin.BbmLog;
import com.melralin.util.StringUtils;

/**
 * Default Public ip callback when doing the ad tracking request
 */
public class AttributionIpCallback implements Platform.PublicIpCallback {
    final AdsModel adManager;

    public AttributionIpCallback(AdsModel adManager) {
        this.adManager = adManager;
    }

    /**
     * Logs whether the received public ip is empty
     *
     * @param publicIp The public ip or empty
     */
    @Override
    public void onComplete(String publicIp) {
        // Logs only whether the IP is blank, never the address itself. Subclasses call this before
        // using the IP.
        BbmLog.logInfo("Attribution request public ip received which is " + (StringUtils.isBlank(publicIp) ? "" : "not ") + "empty");
    }
}
