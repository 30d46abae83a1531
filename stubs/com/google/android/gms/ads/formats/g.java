// Stands in for Mobile Ads OnAppInstallAdLoadedListener.
package com.google.android.gms.ads.formats;

public interface g {
    void a(f_2 ad);
}
