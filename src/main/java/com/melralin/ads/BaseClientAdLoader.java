/*
 * Shared base for loaders that fetch ads through a device-side ClientAdLoader. request queues one
 * PendingAd and starts a ClientAdRequestMonitor, whose checks end in a call to the subclass's
 * requestAd; a new request is accepted only when nothing is pending and the monitor is idle.
 * ClientAdLoader holds this loader as its AdReporter through a weak reference. The AdReporter
 * methods here record outcomes via AdUtils, call handleFailure on errors and empty the pending
 * queue, so the next request can be accepted. stop cancels the monitor and the queue, and release
 * cancels an in-flight load.
 */
package com.melralin.ads;

import com.melralin.AppLog;
import com.melralin.async.ConditionMonitor;
import com.melralin.util.StringUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

abstract class BaseClientAdLoader extends AdLoader implements AdReporter {

    /**
     * Null when the config was null at construction; each use of it in these loaders checks for
     * null first.
     */
    protected ClientAdLoader clientLoader;

    final AdRequestMediator adManager;

    /**
     * Bound to this loader; its running flag, together with pendingAds, gates new requests.
     */
    private final ConditionMonitor requestMonitor = new ClientAdRequestMonitor(this);

    public BaseClientAdLoader(final AdRequestMediator mediator, final AdProviderType adProviderType, final int orderIndex, final JSONObject config, final RequestFailureListener authorizer) {
        super(mediator, adProviderType, orderIndex, config, authorizer);
        adManager = mediator;
        this.config = config;

        if (this.config != null) {
            // Context and listener are read from the mediator's weak references once, here; a
            // missing backoffTable becomes the empty string.
            clientLoader = new ClientAdLoader(mediator.contextRef.get(), adManager.listenerRef.get(), config.optString("backoffTable", ""), adManager.requestType, adManager.createdAt, adManager.preloadImages);

            final ClientAdLoader loader = clientLoader;
            if (this == null) {
                if (loader.listenerRef != null) {
                    loader.listenerRef.clear();
                }
            } else {
                // A weak reference, so the ClientAdLoader does not by itself keep this loader
                // reachable.
                loader.listenerRef = new WeakReference<AdReporter>(this);
            }
            clientLoader.setTimeout(adManager.requestTimeoutSec);

            // Chat-list requests turn image preloading off.
            if (mediator.requestType == AdRequestType.CHAT_LIST) {
                clientLoader.setPreloadImageDisabled();
            }
        }
    }

    protected abstract void requestAd(String adUnitId, String publisherId, int orderIndex, int batchSize, boolean prefetch);

    @Override
    public final void request(final String publisherId, final int orderIndex, final int batchSize, final boolean prefetch) {
        AppLog.logDebug("%sRequest ClientAd with adProviderType=%s, orderIndex=%d, batchSize=%d", adManager.logTag, providerType, this.orderIndex, batchSize);

        if (pendingAds.size() <= 0 && !requestMonitor.running) {
            pendingAds.add(new PendingAd(adManager, publisherId, orderIndex, batchSize, prefetch));
            requestMonitor.start();

        } else {
            AppLog.logDebug("%sA request for a ClientAd with adProviderType=%s still in progress", adManager.logTag, providerType);
        }
    }

    @Override
    public final void logEvent(final String publisherId, final String opportunityId, final int requestOrdinal, final int orderIndex, final String errorDetail, final int batchSize, final boolean prefetch) {
        AppLog.logDebug("%sFailed to load ClientAd with adProviderType=%s and client waterfall orderIndex=%d", adManager.logTag, providerType, this.orderIndex);

        AdUtils.trackClientAdResponseRequestError(opportunityId, requestOrdinal, providerType.toString(), publisherId, String.valueOf(orderIndex), errorDetail, ClientAdErrorType.ServerError);
        handleFailure(opportunityId, requestOrdinal, batchSize, prefetch);
        pendingAds.clear();
    }

    @Override
    public final void logErrorEvent(final String publisherId, final String opportunityId, final int requestOrdinal, final String responseId, final AdErrorType errorType, final int orderIndex, final String errorDetail, final String errorContext, final boolean sponsored, final int batchSize, final boolean prefetch) {
        AppLog.logDebug("%sFailed to load images for ClientAd with adProviderType=%s and client waterfall orderIndex=%d; reason %s", adManager.logTag, providerType, this.orderIndex, StringUtils.nullToEmpty(errorDetail));

        final String adProvider = providerType.toString();
        final ClientAdResult result = sponsored ? ClientAdResult.SponsorImageError : ClientAdResult.ImageError;
        // An index of -1 means there is no waterfall position and is reported as null.
        final String waterfallIndex = orderIndex != -1 ? String.valueOf(orderIndex) : null;
        ClientAdErrorType errorCode;
        // Maps the loader's error type to the tracking code; any type not listed becomes
        // UnknownError.
        switch (errorType) {
        case OUT_OFF_MEMORY:
            errorCode = ClientAdErrorType.OutOfMemoryError;
            break;
        case NO_CONNECTION:
            errorCode = ClientAdErrorType.NoConnection;
            break;
        case SERVER:
            errorCode = ClientAdErrorType.ServerError;
            break;
        case WRITE:
            errorCode = ClientAdErrorType.WriteError;
            break;
        case TIMEOUT:
            errorCode = ClientAdErrorType.Timeout;
            break;
        default:
            errorCode = ClientAdErrorType.UnknownError;
            break;
        }
        AdUtils.trackClientAdResponseError(responseId, opportunityId, adProvider, publisherId, requestOrdinal, result, waterfallIndex, errorDetail, errorContext, errorCode);
        handleFailure(opportunityId, requestOrdinal, batchSize, prefetch);
        pendingAds.clear();
    }

    @Override
    public final void logSimpleEvent(final String publisherId, final String opportunityId, final int requestOrdinal, final String responseId) {
        adManager.mediatorName = opportunityId;
        AdUtils.trackClientAdResponseSuccess(responseId, opportunityId, requestOrdinal, providerType.toString(), publisherId);
        AdUtils.trackAdOpportunityComplete(opportunityId);
        pendingAds.clear();
    }

    @Override
    public final void logFlagEvent(final String publisherId, final String opportunityId, final int requestOrdinal, final boolean prefetch) {
        AppLog.logDebug("trackClientAdRequest type%s, publisherId %s, requestOrdinal=%d, opportunityId=%s", providerType.toString(), publisherId, requestOrdinal, opportunityId);
        AdUtils.trackClientAdRequest(opportunityId, providerType.toString(), publisherId, requestOrdinal, prefetch);
    }

    @Override
    public final void start() {
    }

    @Override
    public final void stop() {
        requestMonitor.stop();
        pendingAds.clear();
    }

    @Override
    public final void release() {
        if (clientLoader != null) {
            clientLoader.cancelLoad();
        }
    }

    @Override
    public void updateConfig(final int allowGeofence, final JSONObject config) {
        super.updateConfig(allowGeofence, config);
        if (config != null && clientLoader != null) {
            final ClientAdLoader loader = clientLoader;
            final String backoffTable = config.optString("backoffTable", "");
            if (loader.backoffTable != null && !loader.backoffTable.equals(backoffTable)) {
                loader.resetBackoff();
            }
            loader.backoffTable = backoffTable;
            // Preload and timeout are re-read from the mediator on every update.
            clientLoader.setPreload(adManager.preloadImages);
            clientLoader.setTimeout(adManager.requestTimeoutSec);
        }
    }
}
