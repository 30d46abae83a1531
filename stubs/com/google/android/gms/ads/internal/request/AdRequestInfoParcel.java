// Stands in for the Play services ads AdRequestInfoParcel: the request and the ad size of one ad
// load.
package com.google.android.gms.ads.internal.request;

import com.google.android.gms.ads.internal.client.AdRequestParcel;
import com.google.android.gms.ads.internal.client.AdSizeParcel;

public final class AdRequestInfoParcel {
    public final AdRequestParcel adRequest;
    public final AdSizeParcel adSize;

    public AdRequestInfoParcel(AdRequestParcel adRequest, AdSizeParcel adSize) {
        this.adRequest = adRequest;
        this.adSize = adSize;
    }
}
