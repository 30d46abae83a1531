/*
 * Reads the adUISettings global parameter and sets two static values on BrowserActivity from it:
 * the matcher for URLs kept out of the in-app browser, and the minimum API level for that browser.
 * Until the parameter's state is YES, it logs and returns, leaving both values as they were.
 * Missing or empty exclusions fall back to a built-in list only when no patterns are set yet. The
 * API level is never set below KITKAT.
 */
package com.melralin.ui.activities;

import android.os.Build;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.ads.AdRepository;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.util.AttachmentItem;
import com.melralin.util.JsonArrayStringMatcher;
import com.melralin.util.TriState;

/**
 * Helper class for monitoring adUISettings and create exclusion url.
 */
final class UiSettingsMonitorTask extends ObservableMonitor {

    @Override
    public final void evaluate() throws ObservableException {
        AppLog.logDebug("BrowserActivity: Run uiSettingsMonitor");
        final AttachmentItem globalParamItem = ((AdRepository) Alaskaki.getConversationModel()).getGlobal(
            "adUISettings");
        if (globalParamItem.state != TriState.YES) {
            AppLog.logDebug("BrowserActivity: Waiting for global parameters");
            return;
        }
        //These are regular expression urls to be ignored i.e shouldn't open inside internal browser
        final String urlExclusions = globalParamItem.getValueJson().optString("urlExclusions", "");
        AppLog.logDebug("BrowserActivity: urlExclusions=" + urlExclusions);

        final JsonArrayStringMatcher matcher = new JsonArrayStringMatcher(urlExclusions);
        // Non-empty patterns from the parameter always replace the current matcher. An empty or
        // missing list keeps any patterns already set, and installs the built-in four-pattern
        // default only when there are none.
        if (!matcher.patterns.isEmpty()) {
            BrowserActivity.excludedUrlPatterns = matcher;
        } else {
            if (BrowserActivity.excludedUrlPatterns == null || BrowserActivity.excludedUrlPatterns.patterns.isEmpty()) {
                BrowserActivity.excludedUrlPatterns = new JsonArrayStringMatcher(
                        "[\"(?!^https?://)(^(?=([a-z][a-z0-9+-.]+://)))\","
                                + "\"^(https?://)?(www\\.)?(google\\.[a-z]+/maps|goo\\.gl/maps|shop\\.vendor\\.example)($|\\/.*$)\","
                                + "\"^(https?://)?(play\\.google\\.com)($|\\/.*$)\","
                                + "\"^(sms|mailto|tel):.*$\"]");
            }
        }

        //Minimum API level required to open urls in the in-app browser
        String value = globalParamItem.getValueJson().optString("webViewMinOS",
                Integer.toString(Build.VERSION_CODES.KITKAT));
        AppLog.logDebug("BrowserActivity: webViewMinOS=" + value);

        int apiLevel;
        try {
            // The value "21" sets 21, "16" is logged and raised to KITKAT (19) below, and "abc"
            // fails to parse here and also ends at 19.
            apiLevel = Integer.parseInt(value);
        } catch (NumberFormatException ex) {
            AppLog.logError(
                    "BrowserActivity: Cannot parse webViewMinOS = " + value);
            apiLevel = Build.VERSION_CODES.KITKAT;
        }

        if (apiLevel >= Build.VERSION_CODES.KITKAT) {
            BrowserActivity.inAppBrowserMinSdk = apiLevel;
        } else {
            AppLog.logError("BrowserActivity: Ignore value for min in-app browser api level "
                    + apiLevel + ",  api level cannot be lower than "
                    + Build.VERSION_CODES.KITKAT);

            BrowserActivity.inAppBrowserMinSdk = Build.VERSION_CODES.KITKAT;
        }

        AppLog.logDebug(
                "BrowserActivity: Min in-app browser api level = " + BrowserActivity.inAppBrowserMinSdk);
    }
}
