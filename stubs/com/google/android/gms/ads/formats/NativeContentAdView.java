// Stands in for Mobile Ads NativeContentAdView: the frame an ad is shown in; it keeps the ad and the
// views that show its parts.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public final class NativeContentAdView extends FrameLayout {
    private h nativeAd;
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View logoView;
    private View imageView;
    private View advertiserView;

    public NativeContentAdView(Context context) {
        super(context);
    }

    public NativeContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores the ad; the public class also registers the view so that impressions and clicks
     * on the asset views are reported.
     */
    public final void setNativeAd(h nativeAd) {
        this.nativeAd = nativeAd;
    }

    public final void setHeadlineView(View view) {
        this.headlineView = view;
    }

    public final void setBodyView(View view) {
        this.bodyView = view;
    }

    public final void setCallToActionView(View view) {
        this.callToActionView = view;
    }

    public final void setLogoView(View view) {
        this.logoView = view;
    }

    public final void setImageView(View view) {
        this.imageView = view;
    }

    public final void setAdvertiserView(View view) {
        this.advertiserView = view;
    }
}
