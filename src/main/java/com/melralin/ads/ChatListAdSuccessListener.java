/*
 * Handles requestChatListAdSuccess for its ChatListAdRequest. When the message cookie equals the
 * request's current cookie, it reads nextRequestOrdinal and opportunityId, stores the id on the
 * mediator, clears the pending ads and reports the opportunity complete through AdUtils. Replies
 * with another cookie, or those arriving after stop has cleared the cookie, are only logged.
 */
package com.melralin.ads;

import org.json.JSONException;

import com.melralin.AppLog;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;

/** Handles requestChatListAdSuccess. */
final class ChatListAdSuccessListener implements Listener {
    ChatListAdSuccessListener(final ChatListAdRequest adRequest) {
        owner = adRequest;
    }

    @Override
    public final void onDisconnected() {
    }

    @Override
    public final void onMessage(final ProtocolMessage message) {
        if (message.key.equals("requestChatListAdSuccess")) {
            AppLog.logDebug("%sHandle requestChatListAdSuccess", owner.host.logTag);
            try {
                // optString gives an empty string for a missing key, and that never equals the
                // UUID string start creates.
                final String cookie = message.body.optString("cookie");
                if (cookie != null && cookie.equals(owner.cookie)) {
                    // A missing or mistyped key throws JSONException here before any state
                    // changes, so the pending ads stay queued.
                    final int nextRequestOrdinal = message.body.getInt("nextRequestOrdinal");
                    final String opportunityId = message.body.getString("opportunityId");
                    AppLog.logDebug("%sSuccessfully handle ChatListAd" +
                                    " request with opportunityId %s and nextRequestOrdinal" +
                                    "%d",
                                    owner.host.logTag, opportunityId, nextRequestOrdinal);

                    // On success the opportunity id goes into host.opportunityId, as on the error
                    // path.
                    owner.host.opportunityId = opportunityId;
                    owner.pendingAds.clear();
                    AdUtils.trackAdOpportunityComplete(opportunityId);
                } else {

                    AppLog.logDebug("%srequestChatListAdSuccess ignore response, unmatched cookie", owner.host.logTag);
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
