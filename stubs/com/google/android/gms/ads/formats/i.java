// Stands in for Mobile Ads OnContentAdLoadedListener.
package com.google.android.gms.ads.formats;

public interface i {
    void a(h ad);
}
