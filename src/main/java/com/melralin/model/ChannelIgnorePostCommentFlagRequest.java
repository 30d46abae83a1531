/*
 * Builds a channelIgnorePostCommentFlag request that names a comment by its id, its post id and
 * the channel URI, all required at construction.
 */
package com.melralin.model;

/**
 * Ignore flag on a channel comment
 */
public final class ChannelIgnorePostCommentFlagRequest extends BaseRequest {
    public ChannelIgnorePostCommentFlagRequest(
            String channelUri,
            String id,
            String postId) {
        super("channelIgnorePostCommentFlag");
        put("channelUri", channelUri);
        put("id", id);
        put("postId", postId);
    }
}
