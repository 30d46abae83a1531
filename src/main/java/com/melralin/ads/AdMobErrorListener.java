package com.melralin.ads;

import com.melralin.AppLog;
import com.melralin.util.StringUtils;

/**
 * The listener notified when an AdMob NativeAd fails to load.
 */
final class AdMobErrorListener extends com.google.android.gms.ads.a_2 {
    /**
     * Errors are passed to this loader and never handled locally.
     */
    final ClientAdLoader owner;

    AdMobErrorListener(ClientAdLoader clientAdLoader) {
        owner = clientAdLoader;
    }

    @Override
    public final void a(final int errorCode) {
        // Create a message string for the event log
        String errMsg = null;
        // Codes 0 to 3 get a readable reason for the log; any other code logs an empty reason.
        switch (errorCode) {
            case 0:
                errMsg = "Internal error";
                break;
            case 1:
                errMsg = "Invalid request";
                break;
            case 2:
                errMsg = "Network Error";
                break;
            case 3:
                errMsg = "No Fill";
                break;
            default:
                break;
        }
        // Only the numeric code is passed on; the message argument is always null.
        AppLog.logError("%sFailed to load AdMob NativeAd, reason: %s; errorCode: %d",
                owner.logPrefix, StringUtils.nullToEmpty(errMsg), errorCode);
        // Let the loader handle the error
        owner.handleLoadError(errorCode, null);
    }
}
