/*
 * Acts on a tap on the interstitial ad according to its resolved type. Display posts open the
 * browse URL, and display invites open it, then remove the ad and close the screen. Sponsored
 * types and the no-interstitial type only log. Nothing happens while adData is null.
 */
package com.melralin.ui.activities;

import android.app.Activity;
import android.view.View;

import com.melralin.BbmLog;
import com.melralin.ads.AdUtils;

final class InterstitialClickListener implements View.OnClickListener {
    final SponsoredAdActivity sponsoredActivity;
    final Activity activity;

    InterstitialClickListener(SponsoredAdActivity sponsoredActivity, Activity activity) {
        this.sponsoredActivity = sponsoredActivity;
        this.activity = activity;
    }

    public void onClick(View view) {
        if (sponsoredActivity.adData != null) {
            String url = sponsoredActivity.adData.interstitial.optString("interstitialBrowseUrl");
            switch (AdUtils.resolveAdType(sponsoredActivity.adData)) {
                case DisplayPost:
                    AdUtils.openAdUrl(sponsoredActivity.adData, url, AdUtils.interstitialFormat, sponsoredActivity.insertionPosition, this.activity);
                    return;
                case DisplayInvite:
                    AdUtils.openAdUrl(sponsoredActivity.adData, url, AdUtils.interstitialFormat, sponsoredActivity.insertionPosition, this.activity);
                    // Only the invite case removes the ad and finishes, so a display post leaves
                    // the interstitial open after the URL opens.
                    AdUtils.removeAd(sponsoredActivity.adId);
                    sponsoredActivity.finish();
                    return;
                case SponsoredInvite:
                    BbmLog.logInfo("Sponsored invite clicked, do nothing");
                    return;
                case SponsoredPost:
                    BbmLog.logInfo("Sponsored post clicked, do nothing");
                    return;
                case DisplayNoInterstitialAd:
                    BbmLog.logError("Sponsored Ad, DisplayNoInterstitialAd type handled", new Object[0]);
                    return;
                default:
                    break;
            }
            // Reached only for types that no case above handles, and these are logged as errors.
            BbmLog.logError("Sponsored Ad activity, unspecific type handled", new Object[0]);
        }
    }
}
