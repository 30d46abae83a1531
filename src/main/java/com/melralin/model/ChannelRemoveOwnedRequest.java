package com.melralin.model;

/**
 * Remove a Channel from the Owned Channel List
 */
public final class ChannelRemoveOwnedRequest extends BaseRequest {
    ChannelRemoveOwnedRequest(String channelUri) {
        super("channelRemoveOwned");
        put("channelUri", channelUri);
    }

    /**
     * Optional; if this is never called, only channelUri is sent.
     */
    public final ChannelRemoveOwnedRequest setCookie(String cookie) {
        put("cookie", cookie);
        return this;
    }
}
