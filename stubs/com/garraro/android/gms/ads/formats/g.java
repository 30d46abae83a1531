// Stands in for the renamed Mobile Ads OnAppInstallAdLoadedListener.
package com.garraro.android.gms.ads.formats;

public interface g {
    void a(f_2 ad);
}
