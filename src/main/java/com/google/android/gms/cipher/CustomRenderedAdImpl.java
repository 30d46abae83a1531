/*
 * Serves the custom-rendered ad interface inside this process. The Binder stub base class
 * dispatches incoming calls here. Id and text come from constructor fields, while view attachment,
 * impressions and clicks are forwarded to the AdController.
 */
package com.google.android.gms.cipher;

import android.view.View;
import com.google.android.gms.ads.internal.AdController;
import com.google.android.gms.lifecycle.IObjectWrapper;
import com.google.android.gms.lifecycle.ObjectWrapper;

@AdsComponent
public final class CustomRenderedAdImpl extends CustomRenderedAdStub {
    private final AdController ad;
    private final String id;
    private final String text;

    public CustomRenderedAdImpl(AdController ad, String id, String text) {
        this.ad = ad;
        this.id = id;
        this.text = text;
    }
    public final String getId() {
        return this.id;
    }

    public final void attachView(IObjectWrapper view) {
        // A null wrapper is ignored, so the controller never gets a null view from this path. A
        // non-null wrapper must hold an android View, or the cast throws ClassCastException.
        if (view != null) {
            View v = (View) ObjectWrapper.unwrap(view);
            ad.attachView(v);
        }
    }
    public final String getText() {
        return this.text;
    }

    public final void recordImpression() {
        ad.recordImpression();
    }

    public final void recordClick() {
        ad.recordClick();
    }
}
