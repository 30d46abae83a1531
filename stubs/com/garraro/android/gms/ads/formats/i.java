// Stands in for the renamed Mobile Ads OnContentAdLoadedListener.
package com.garraro.android.gms.ads.formats;

public interface i {
    void a(h ad);
}
