/*
 * Builds a channelMarkPostAsHyped request; code outside the package reaches it through
 * RequestFactory.channelMarkPostAsHyped.
 */
package com.melralin.model;

public final class ChannelMarkPostAsHypedRequest extends BaseRequest {
    ChannelMarkPostAsHypedRequest(
            String channelUri, boolean hype, String postId) {
        super("channelMarkPostAsHyped");
        put("channelUri", channelUri);
        put("hype", hype);
        put("postId", postId);
    }
}
