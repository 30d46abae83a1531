/*
 * IP callback for registration: after logging, it stores a non-blank IP on the ads model's
 * attributionTask and then executes that task, which must already be set when the callback fires.
 */
package com.melralin.ads;

import com.melralin.util.StringUtils;

/**
 * Public ip callback when doing the ad tracking request
 */
public final class RegistrationPublicIpCallback extends AttributionIpCallback {
    final AdsModel manager;

    public RegistrationPublicIpCallback(AdsModel manager) {
        super(manager);
        this.manager = manager;
    }

    @Override
    public void onComplete(String publicIp) {
        super.onComplete(publicIp);
        if (!StringUtils.isBlank(publicIp)) {
            manager.attributionTask.ipAddress = publicIp;
        }
        manager.attributionTask.execute();
    }

}
