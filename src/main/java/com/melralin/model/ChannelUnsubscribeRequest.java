/*
 * Builds a channelUnsubscribe request for one channel URI; unlike channelSubscribe it takes no
 * reason, only an optional chainable cookie.
 */
package com.melralin.model;

/**
 * Unsubscribe from a Channel
 */
public final class ChannelUnsubscribeRequest extends BaseRequest {
    public ChannelUnsubscribeRequest(String channelUri) {
        super("channelUnsubscribe");
        put("channelUri", channelUri);
    }

    public final ChannelUnsubscribeRequest setCookie(String cookie) {
        put("cookie", cookie);
        return this;
    }
}
