/*
 * Builds a channelBlockUser request: the block flag, channel URI, comment id and post id are all
 * set at construction, and there are no optional fields.
 */
package com.melralin.model;

public final class ChannelBlockUserRequest extends BaseRequest {
    public ChannelBlockUserRequest(boolean block, String channelUri,
            String commentId, String postId) {
        super("channelBlockUser");
        put("block", block);
        put("channelUri", channelUri);
        put("commentId", commentId);
        put("postId", postId);
    }
}
