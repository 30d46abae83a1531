/*
 * Keeps one CustomRenderedAd, set once in the constructor.
 */
package com.google.android.gms.cipher;

@AdsComponent
public final class CustomAdHolder {
    private final CustomRenderedAd ad;

    public CustomAdHolder(CustomRenderedAd ad) {
        this.ad = ad;
    }
}
