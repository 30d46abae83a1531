// Stands for the StartApp ad SDK's ad class. Plain stand-in: it shows no splash ad.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.os.Bundle;

import com.startapp.android.publish.ads.splash.SplashConfig;

public class StartAppAd {
    private StartAppAd() {
    }

    /** Would show a splash ad over the activity; none is shown. */
    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
    }
}
