// Stands for the StartApp ad SDK. Plain stand-in: it loads and shows no ads.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    private StartAppSDK() {
    }

    /** Would start the ad SDK for the app id; no ads are loaded. */
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
