/*
 * Builds a flagChannelPostComment request that names the comment id, its post id and the channel
 * URI.
 */
package com.melralin.model;

public final class FlagChannelPostCommentRequest extends BaseRequest {
    public FlagChannelPostCommentRequest(
            String channelUri,
            String id,
            String postId) {
        super("flagChannelPostComment");
        put("channelUri", channelUri);
        put("id", id);
        put("postId", postId);
    }
}
