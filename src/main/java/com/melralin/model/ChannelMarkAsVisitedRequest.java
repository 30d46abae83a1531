package com.melralin.model;

/**
 * Mark a Channel as Visited
 */
public final class ChannelMarkAsVisitedRequest extends BaseRequest {
    /**
     * Package-private, so outside code creates it with RequestFactory.channelMarkAsVisited.
     */
    ChannelMarkAsVisitedRequest(String channelUri) {
        super("channelMarkAsVisited");
        put("channelUri", channelUri);
    }
}
