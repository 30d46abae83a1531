// Stands in for the Play services ads AdResponseParcel: what the ad server answered for one load,
// or only an error code and the refresh interval when the load failed.
package com.google.android.gms.ads.internal.request;

import java.util.List;

public final class AdResponseParcel {
    public final int errorCode;
    public String body;
    public List<String> clickUrls;
    public List<String> impressionUrls;
    public List<String> manualImpressionUrls;
    public final long refreshInterval;
    public int orientation;
    public String passbackUrl;
    public String debugDialog;
    public String activeViewJson;
    public boolean customRenderingAllowed;
    public boolean contentUrlOptedOut;
    public String safeBrowsingReport;
    public String rewardItem;
    public String clientVersion;

    public AdResponseParcel(int errorCode, long refreshInterval) {
        this.errorCode = errorCode;
        this.refreshInterval = refreshInterval;
    }
}
