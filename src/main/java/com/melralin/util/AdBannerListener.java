/*
 * Relays load events from an ad banner view into flags on its AdMobBannerWrapper owner and into
 * the owner's listener. Each override calls the base method first and then sets one flag on the
 * owner. The failure and success callbacks notify the listener only when isRequested is set; any
 * other completion is treated as a refresh and only logged. Both callbacks clear isRequested at
 * the end.
 */
package com.melralin.util;

import com.melralin.AppLog;

/**
 * The listener used for an AdMob banner view
 */
final class AdBannerListener extends com.google.android.gms.ads.a_2 {
    final AdMobBannerWrapper owner;

    AdBannerListener(final AdMobBannerWrapper owner) {
        this.owner = owner;
    }

    @Override
    public final void a() {
        super.a();
        owner.isFailed = true;
    }

    @Override
    public final void a(final int errorCode) {
        super.a(errorCode);
        owner.isLoading = false;
        String reason = null;
        // Codes 0 to 3 get a readable name; any other code leaves reason null, and it reaches the
        // log through nullToEmpty next to the numeric code.
        switch (errorCode) {
            case 0:
                reason = "Internal Error";
                break;
            case 1:
                reason = "Invalid Request";
                break;
            case 2:
                reason = "Network Error";
                break;
            case 3:
                reason = "No Fill";
                break;
        }
        AppLog.logError("Failed to load AdMob Banner, reason: %s; errorCode: %d", StringUtils.nullToEmpty(reason),
                Integer.valueOf(errorCode));
        // The listener receives the raw error code through onProgress, and only when it is still
        // reachable through listenerRef.
        if (owner.isRequested) {
            if ((owner.listenerRef != null) && (owner.listenerRef.get() != null)) {
                owner.listenerRef.get().onProgress(errorCode);
            } else {
                AppLog.logDebug(
                        "AdMob Banner loaded  with errors but failed to notify a listener; no listener set. User left context");
            }
        } else {
            AppLog.logError("AdMob Banner with publisherId=%s and adId=%s failed to refresh",
                    owner.adView.getAdUnitId(),
                    StringUtils.nullToEmpty(owner.adUnitId));
        }
        // Cleared after every outcome, so later events from the same view count as refreshes until
        // isRequested is set again.
        owner.isRequested = false;
    }

    @Override
    public final void b() {
        super.b();
        owner.isPaused = true;
    }

    @Override
    public final void c() {
        super.c();
        owner.isDestroyed = true;
    }

    @Override
    public final void d() {
        super.d();
        owner.isLoading = true;
        if (owner.isRequested) {
            if ((owner.listenerRef != null) && (owner.listenerRef.get() != null)) {
                AppLog.logDebug("AdMob Banner successfully loaded with publisherId: %s", owner.adView.getAdUnitId());
                // On success the wrapper itself is handed to the listener rather than the view.
                owner.listenerRef.get().onImageReady(owner);
            } else {
                AppLog.logDebug(
                        "AdMob Banner loaded but failed to notify a listener; no listener set or user left context");
            }
        } else {
            AppLog.logDebug("Refreshed AdMob Banner with publisherId=%s and adId=%s", owner.adView.getAdUnitId(),
                    StringUtils.nullToEmpty(owner.adUnitId));
        }
        owner.isRequested = false;
    }
}
