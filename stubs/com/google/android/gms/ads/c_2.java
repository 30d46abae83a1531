// Stands in for Mobile Ads AdLoader.Builder: collects the ad unit, the listeners and
// the options; a() builds the loader.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.d_2;
import com.google.android.gms.ads.formats.g;
import com.google.android.gms.ads.formats.i;

public final class c_2 {
    private final Context context;
    private final String adUnitId;
    private i contentAdListener;
    private g appInstallAdListener;
    private d_2 options;
    private a_2 listener;

    public c_2(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public final c_2 a(i listener) {
        this.contentAdListener = listener;
        return this;
    }

    public final c_2 a(g listener) {
        this.appInstallAdListener = listener;
        return this;
    }

    public final c_2 a(d_2 options) {
        this.options = options;
        return this;
    }

    public final c_2 a(a_2 listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Only the AdListener reaches the loader; the ad unit, options and native-ad listeners are
     * dropped, so no native ad is ever delivered.
     */
    public final b_2 a() {
        return new b_2(listener);
    }
}
