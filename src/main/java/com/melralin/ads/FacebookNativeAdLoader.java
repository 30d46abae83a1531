/*
 * Client-side loader for the FACEBOOKNATIVE provider. It reads enableVideo and a minimum
 * application memory from its config at construction and on each update. It passes them, with the
 * queued request's values, to ClientAdLoader.requestFacebookNative. A false return from that call
 * is handled as a failure through handleFailure.
 */
package com.melralin.ads;

import com.melralin.AppLog;

import org.json.JSONObject;

final class FacebookNativeAdLoader extends BaseClientAdLoader {

    /**
     * Holds the same mediator the base class keeps as adManager.
     */
    final AdRequestMediator adManager2;

    /**
     * Used when the config has no minApplicationMemory key.
     */
    private final int defaultMinMemory = 80;

    private boolean enableVideo;

    private int minApplicationMemory;

    public FacebookNativeAdLoader(final AdRequestMediator mediator, final int orderIndex, final JSONObject config, final RequestFailureListener authorizer) {
        super(mediator, AdProviderType.FACEBOOKNATIVE, orderIndex, config, authorizer);
        adManager2 = mediator;
        applyConfig(config);
    }

    @Override
    protected final void requestAd(final String publisherId, final String adUnitId, final int orderIndex, final int batchSize, final boolean prefetch) {
        // With no ClientAdLoader, the request is dropped with only a log; handleFailure is not
        // called.
        if (clientLoader == null) {
            AppLog.logError("%Unexpected clientLoader null. Ignore requesting ads for %s ", adManager2.logTag, providerType.toString());
            return;
        }
        if (!clientLoader.requestFacebookNative(publisherId, providerType.toString(), enableVideo, minApplicationMemory, adUnitId, orderIndex, batchSize, prefetch)) {
            handleFailure(adUnitId, orderIndex, batchSize, prefetch);
        }
    }

    @Override
    public final void updateConfig(final int allowGeofence, final JSONObject config) {
        super.updateConfig(allowGeofence, config);
        applyConfig(config);
        AppLog.logDebug("%sUpdated enableVideo=%b, minApplicationMemory=%d for %s", adManager2.logTag, enableVideo, minApplicationMemory, providerType.toString());
    }

    /**
     * A null config leaves the previous values, so a loader built with a null config keeps false
     * and 0.
     */
    private void applyConfig(final JSONObject config) {
        if (config != null) {
            enableVideo = config.optBoolean("enableVideo", false);
            minApplicationMemory = config.optInt("minApplicationMemory", defaultMinMemory);
        }
    }
}
