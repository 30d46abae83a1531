/*
 * Reacts to requestChatListAdError messages for the ChatListAdRequest it was built with. A message
 * is acted on only when its cookie matches the request's current cookie; the first pending ad's
 * batch size and prefetch flag are captured, the queue is cleared and the message's opportunity id
 * is stored on the mediator. allowClientRetrieveAd then decides between marking the opportunity
 * complete and calling handleFailure.
 */
package com.melralin.ads;

import org.json.JSONException;

import com.melralin.AppLog;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;

/** Handles requestChatListAdError. */
final class ChatListAdErrorListener implements Listener {
    ChatListAdErrorListener(final ChatListAdRequest adRequest) {
        owner = adRequest;
    }

    @Override
    public final void onDisconnected() {
        // Nothing to do.
    }

    @Override
    public final void onMessage(final ProtocolMessage message) {
        if (message.key.equals("requestChatListAdError")) {
            AppLog.logDebug("%sHandle requestChatListAdError", owner.host.logTag);
            try {
                final String cookie = message.body.optString("cookie");
                if (cookie != null && cookie.equals(owner.cookie)) {
                    // Defaults of 0 and false apply when nothing was pending; these values must be
                    // read before the clear below discards them.
                    int batchSize = 0;
                    boolean prefetch = false;
                    if (owner.pendingAds.size() > 0) {
                        final PendingAd pendingAd = owner.pendingAds.get(0);
                        if (pendingAd != null) {
                            batchSize = pendingAd.batchSize;
                            prefetch = pendingAd.prefetch;
                        }
                    }

                    owner.pendingAds.clear();
                    // A missing or mistyped key throws JSONException into the catch, and by then
                    // the pending ads are already cleared.
                    final int nextRequestOrdinal = message.body.getInt("nextRequestOrdinal");
                    owner.host.opportunityId = message.body.getString("opportunityId");
                    final boolean allowClientRetrieveAd = message.body.getBoolean("allowClientRetrieveAd");
                    // handleFailure gets nextRequestOrdinal - 1, e.g. a message carrying 5 passes
                    // 4.
                    if (!allowClientRetrieveAd) {
                        AppLog.logDebug("%sallowClientRetrieveAd=false, not going to request ClientAds", owner.host.logTag);
                        AdUtils.trackAdOpportunityComplete(owner.host.opportunityId);
                    } else {
                        // Fall back to requesting client ads.
                        owner.handleFailure(owner.host.opportunityId, nextRequestOrdinal - 1,
                                            batchSize, prefetch);
                    }
                } else {
                    AppLog.logDebug("%srequestChatListAdError ignore response, unmatched cookie, not going to request ClientAds",
                                    owner.host.logTag);
                }
            } catch (final JSONException e) {
                AppLog.logError("%sError parsing requestChatListAdError: %s", owner.host.logTag, e.toString());
            }
        }
    }

    /**
     * Associated ChatListAdRequest.
     */
    final ChatListAdRequest owner;
}
