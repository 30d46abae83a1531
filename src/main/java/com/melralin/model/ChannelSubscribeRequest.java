/*
 * Builds a channelSubscribe request from a channel URI and a subscribe reason, with chainable
 * cookie and minimum-age setters.
 */
package com.melralin.model;

/**
 * Subscribe to a Channel
 */
public final class ChannelSubscribeRequest extends BaseRequest {
    ChannelSubscribeRequest(String channelUri, SubscribeReason reason) {
        super("channelSubscribe");
        put("channelUri", channelUri);
        // Stores the reason's string, so Barcode becomes "barcode".
        put("reason", reason.toString());
    }

    public final ChannelSubscribeRequest setCookie(String cookie) {
        put("cookie", cookie);
        return this;
    }

    public final ChannelSubscribeRequest setMinAge(long minAge) {
        put("minAge", minAge);
        return this;
    }
}
