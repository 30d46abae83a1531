// Stands in for Play services ads load context: the request and response of one ad
// load with its configuration and the time it started.
package com.google.android.gms.cipher;

import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.ads.internal.request.AdRequestInfoParcel;
import com.google.android.gms.ads.internal.request.AdResponseParcel;

public final class AdLoadContext {
    public final AdRequestInfoParcel requestInfo;
    public final AdResponseParcel response;
    public final String adConfig;
    public final AdSizeParcel sizeOverride;
    public final long loadTime;

    public AdLoadContext(AdRequestInfoParcel requestInfo, AdResponseParcel response, String adConfig,
            AdSizeParcel sizeOverride, long loadTime) {
        this.requestInfo = requestInfo;
        this.response = response;
        this.adConfig = adConfig;
        this.sizeOverride = sizeOverride;
        this.loadTime = loadTime;
    }
}
