// Stands in for Play services ads load result: everything one ad load produced, as the
// render task hands it to its receiver.
package com.google.android.gms.cipher;

import com.google.android.gms.ads.internal.client.AdRequestParcel;
import com.google.android.gms.ads.internal.client.AdSizeParcel;

import java.util.List;

public final class AdResult {
    public final AdRequestParcel adRequest;
    public final AdWebView webView;
    public final String body;
    public final int errorCode;
    public final List<String> clickUrls;
    public final List<String> impressionUrls;
    public final List<String> manualImpressionUrls;
    public final long refreshInterval;
    public final AdSizeParcel adSize;
    public final int orientation;
    public final Object mediationAdapter;
    public final Object mediationConfig;
    public final String mediationAdapterClassName;
    public final Object mediationAdapterListener;
    public final Object mediationResult;
    public final String passbackUrl;
    public final String adConfig;
    public final String debugDialog;
    public final AdSizeParcel sizeOverride;
    public final String activeViewJson;
    public final boolean customRenderingAllowed;
    public final long loadTime;
    public final Object nativeAd;
    public final boolean contentUrlOptedOut;
    public final String safeBrowsingReport;
    public final String rewardItem;
    public final String clientVersion;

    public AdResult(AdRequestParcel adRequest,
            AdWebView webView,
            String body,
            int errorCode,
            List<String> clickUrls,
            List<String> impressionUrls,
            List<String> manualImpressionUrls,
            long refreshInterval,
            AdSizeParcel adSize,
            int orientation,
            Object mediationAdapter,
            Object mediationConfig,
            String mediationAdapterClassName,
            Object mediationAdapterListener,
            Object mediationResult,
            String passbackUrl,
            String adConfig,
            String debugDialog,
            AdSizeParcel sizeOverride,
            String activeViewJson,
            boolean customRenderingAllowed,
            long loadTime,
            Object nativeAd,
            boolean contentUrlOptedOut,
            String safeBrowsingReport,
            String rewardItem,
            String clientVersion) {
        this.adRequest = adRequest;
        this.webView = webView;
        this.body = body;
        this.errorCode = errorCode;
        this.clickUrls = clickUrls;
        this.impressionUrls = impressionUrls;
        this.manualImpressionUrls = manualImpressionUrls;
        this.refreshInterval = refreshInterval;
        this.adSize = adSize;
        this.orientation = orientation;
        this.mediationAdapter = mediationAdapter;
        this.mediationConfig = mediationConfig;
        this.mediationAdapterClassName = mediationAdapterClassName;
        this.mediationAdapterListener = mediationAdapterListener;
        this.mediationResult = mediationResult;
        this.passbackUrl = passbackUrl;
        this.adConfig = adConfig;
        this.debugDialog = debugDialog;
        this.sizeOverride = sizeOverride;
        this.activeViewJson = activeViewJson;
        this.customRenderingAllowed = customRenderingAllowed;
        this.loadTime = loadTime;
        this.nativeAd = nativeAd;
        this.contentUrlOptedOut = contentUrlOptedOut;
        this.safeBrowsingReport = safeBrowsingReport;
        this.rewardItem = rewardItem;
        this.clientVersion = clientVersion;
    }
}
