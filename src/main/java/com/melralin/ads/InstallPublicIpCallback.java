/*
 * IP callback for the install step: after the base class logs, it stores a non-blank IP on the ads
 * model's installRequest and then executes that request even when no IP arrived.
 */
package com.melralin.ads;

import com.melralin.util.StringUtils;

/**
 * Public ip callback when doing the ad tracking request
 */
final class InstallPublicIpCallback extends AttributionIpCallback {
    final AttributionInstallStep installStep;

    InstallPublicIpCallback(AttributionInstallStep installStep) {
        super(installStep.manager);
        this.installStep = installStep;
    }

    @Override
    public void onComplete(String publicIp) {
        super.onComplete(publicIp);
        if (!StringUtils.isBlank(publicIp)) {
            installStep.manager.installRequest.ipAddress = publicIp;
        }
        installStep.manager.installRequest.execute();
    }

}
