/*
 * Builds a channelMarkAsRead request whose only field is the channel URI.
 */
package com.melralin.model;

public final class ChannelMarkAsReadRequest extends BaseRequest {
    public ChannelMarkAsReadRequest(String channelUri) {
        super("channelMarkAsRead");
        put("channelUri", channelUri);
    }
}
