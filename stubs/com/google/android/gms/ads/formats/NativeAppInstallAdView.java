// Stands in for Mobile Ads NativeAppInstallAdView: the frame an ad is shown in; it keeps the ad and the
// views that show its parts.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public final class NativeAppInstallAdView extends FrameLayout {
    private f_2 nativeAd;
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View iconView;
    private View imageView;

    public NativeAppInstallAdView(Context context) {
        super(context);
    }

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setNativeAd(f_2 nativeAd) {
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

    public final void setIconView(View view) {
        this.iconView = view;
    }

    public final void setImageView(View view) {
        this.imageView = view;
    }
}
