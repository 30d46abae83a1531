/*
 * Handles the server's requestPostAdSuccess message for one PostAdLoader. On a cookie match it
 * stores the opportunity id on the mediator, empties the queue and tracks the opportunity as
 * complete; mismatched cookies are ignored.
 */
package com.melralin.ads;

import com.melralin.AppLog;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;

import org.json.JSONException;

final class RequestPostAdSuccessHandler implements Listener {

    final PostAdLoader postAd;

    RequestPostAdSuccessHandler(final PostAdLoader loader) {
        postAd = loader;
    }

    @Override
    public final void onDisconnected() {
    }

    @Override
    public final void onMessage(final ProtocolMessage message) {
        if (message.key.equals("requestPostAdSuccess")) {
            AppLog.logDebug("%sHandle requestPostAdSuccess", postAd.adManager.logTag);
            try {
                final String aCookie = message.body.optString("cookie");
                if (aCookie == null || !aCookie.equals(postAd.cookie)) {
                    AppLog.logDebug("%srequestPostAdSuccess ignore response, unmatched cookie", postAd.adManager.logTag);
                    return;
                }

                // Read only for the log line; a missing value shows as 0.
                final int nextRequestOrdinal = message.body.optInt("nextRequestOrdinal", 0);

                // Throws when opportunityId is missing, so the queue is then not cleared and the
                // opportunity is not completed.
                final String opportunityId = message.body.getString("opportunityId");

                AppLog.logDebug("%sSuccessfully handle PostAd request with opportunityId %s and nextRequestOrdinal%d", postAd.adManager.logTag, opportunityId, nextRequestOrdinal);

                postAd.adManager.opportunityId = opportunityId;
                postAd.pendingAds.clear();
                AdUtils.trackAdOpportunityComplete(opportunityId);
            } catch (final JSONException e) {
                AppLog.logError("%sError parsing requestPostAdError: %s", postAd.adManager.logTag, e.toString());
            }
        }
    }
}
