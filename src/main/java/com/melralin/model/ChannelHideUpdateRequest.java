package com.melralin.model;

/**
 * Hide or show a channel's update
 */
public final class ChannelHideUpdateRequest extends BaseRequest {
    /**
     * hideUpdate is always written, so a false value is sent explicitly too.
     */
    ChannelHideUpdateRequest(String channelUri, boolean hideUpdate) {
        super("channelHideUpdate");
        put("channelUri", channelUri);
        put("hideUpdate", hideUpdate);
    }
}
