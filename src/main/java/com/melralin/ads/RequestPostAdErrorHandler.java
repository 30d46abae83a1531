/*
 * Handles the server's requestPostAdError message for one PostAdLoader. A response is ignored
 * unless its cookie matches the loader's current cookie. On a match the queue is emptied and the
 * opportunity id is stored. Then either the opportunity is closed, when the client may not
 * retrieve ads, or the request falls back through handleFailure with the batch settings of the
 * queued request.
 */
package com.melralin.ads;

import com.melralin.AppLog;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;

import org.json.JSONException;

final class RequestPostAdErrorHandler implements Listener {

    final PostAdLoader postAd;

    RequestPostAdErrorHandler(final PostAdLoader loader) {
        postAd = loader;
    }

    @Override
    public final void onDisconnected() {
    }

    @Override
    public final void onMessage(final ProtocolMessage message) {
        if (message.key.equals("requestPostAdError")) {
            AppLog.logDebug("%sHandle requestPostAdError", postAd.adManager.logTag);
            try {
                final String aCookie = message.body.optString("cookie");
                int batchSize = 0;
                boolean prefetch = false;

                // A mismatched cookie covers responses sent before a stop or a later start, and
                // responses for other loaders.
                if (aCookie == null || !aCookie.equals(postAd.cookie)) {
                    AppLog.logDebug("%srequestPostAdError ignore response, unmatched cookie, not going to request ClientAds", postAd.adManager.logTag);
                    return;
                }

                // Batch size and prefetch are read from the head entry before clearing; without
                // one they stay 0 and false.
                if (postAd.pendingAds.size() > 0) {
                    final PendingAd adRequest = postAd.pendingAds.get(0);
                    if (adRequest != null) {
                        batchSize = adRequest.batchSize;
                        prefetch = adRequest.prefetch;
                    }
                }
                postAd.pendingAds.clear();
                // getInt, getString and getBoolean throw on missing fields; the catch below only
                // logs, and by then the queue is already empty.
                final int nextRequestOrdinal = message.body.getInt("nextRequestOrdinal");

                postAd.adManager.opportunityId = message.body.getString("opportunityId");

                if (!message.body.getBoolean("allowClientRetrieveAd")) {
                    AppLog.logDebug("%sallowClientRetrieveAd=false, not going to request ClientAds", postAd.adManager.logTag);
                    AdUtils.trackAdOpportunityComplete(postAd.adManager.opportunityId);
                    return;
                }
                // Passes the next ordinal minus one, e.g. 3 becomes 2.
                postAd.handleFailure(postAd.adManager.opportunityId, nextRequestOrdinal - 1, batchSize, prefetch);

            } catch (final JSONException e) {
                AppLog.logError("%sError parsing requestPostAdError: %s", postAd.adManager.logTag, e.toString());
            }
        }
    }
}
