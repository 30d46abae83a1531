/*
 * Builds and configures an ad banner object from a context, unit id and AdSize2, and holds a
 * weakly referenced ImageCallback plus public state flags for that banner. If any constructor
 * argument is null, nothing is built, an error is logged, and getAdView then returns null.
 */
package com.melralin.util;

import android.content.Context;

import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.ads.AdSize2;
import com.melralin.ads.ImageCallback;
import com.google.android.gms.ads.g;

import java.lang.ref.WeakReference;

public final class AdMobBannerWrapper {
    public g adView;

    public String adUnitId;

    public boolean isDestroyed;

    public boolean isFailed;

    public boolean isLoading;

    public boolean isPaused;

    public boolean isRequested;

    public AdSize2 adSize;

    /**
     * Held weakly so this wrapper does not keep the callback alive.
     */
    public WeakReference<ImageCallback> listenerRef;

    public com.google.android.gms.ads.d_2 adListener;

    public AdMobBannerWrapper(Context context, String adUnitId, AdSize2 adSize) {
        if (context != null && adUnitId != null && adSize != null) {
            this.adView = new g(context);
            this.adSize = adSize;
            this.adView.setAdSize(AdSize2.toAdSize(adSize));
            this.adView.setAdUnitId(adUnitId);
            this.adView.setId(R.id.ad_mob_adview_layout);
            this.adView.setAdListener(new AdBannerListener(this));
            return;
        }
        BbmLog.logError("AdMob Banner wrapper: Invalid parmeteres", new Object[0]);
    }

    /**
     * A null callback clears any existing reference instead of replacing it, while a non-null one
     * replaces the reference object.
     */
    public final void setListener(ImageCallback callback) {
        if (callback == null) {
            if (this.listenerRef != null)
                this.listenerRef.clear();
            return;
        }
        this.listenerRef = new WeakReference<ImageCallback>(callback);
    }

    public final g getAdView() {
        return this.adView;
    }
}
