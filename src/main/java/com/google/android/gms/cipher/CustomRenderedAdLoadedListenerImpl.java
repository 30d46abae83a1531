/*
 * Receives the loaded-ad callback from the listener stub and wraps the delivered ad in a new
 * CustomAdHolder, which is not stored.
 */
package com.google.android.gms.cipher;

import com.google.android.gms.ads.loader.CustomAdLoader;

@AdsComponent
public final class CustomRenderedAdLoadedListenerImpl extends OnCustomRenderedAdLoadedListenerStub {
    private final CustomAdLoader adLoader;

    public CustomRenderedAdLoadedListenerImpl(CustomAdLoader adLoader) {
        this.adLoader = adLoader;
    }

    final public void onCustomRenderedAdLoaded(CustomRenderedAd ad) {
        new CustomAdHolder(ad);
    }
}
