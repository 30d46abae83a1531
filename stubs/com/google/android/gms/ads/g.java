// Stands in for Mobile Ads AdView (a banner). No ad service is reachable in this
// build, so a(request) ends with the listener's a(ERROR_CODE_NO_FILL) and the view stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public final class g extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private a_2 adListener;

    public g(Context context) {
        super(context);
    }

    public final void setAdSize(AdSize adSize) {
        if (this.adSize != null) {
            throw new IllegalStateException("The ad size can only be set once on AdView.");
        }
        this.adSize = adSize;
    }

    public final AdSize getAdSize() {
        return adSize;
    }

    public final void setAdUnitId(String adUnitId) {
        if (this.adUnitId != null) {
            throw new IllegalStateException("The ad unit ID can only be set once on AdView.");
        }
        this.adUnitId = adUnitId;
    }

    public final String getAdUnitId() {
        return adUnitId;
    }

    public final void setAdListener(a_2 adListener) {
        this.adListener = adListener;
    }

    /**
     * The request is never read, so its targeting has no effect, and the loaded callback d() never
     * follows, unlike the public AdView.
     */
    public final void a(d_2 request) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        final a_2 listener = adListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.a(a_2.ERROR_CODE_NO_FILL);
                }
            });
        }
    }
}
