/*
 * Builds a channelIgnorePostFlag request from a channel URI and a post id, with no optional
 * fields.
 */
package com.melralin.model;

/**
 * Ignore flag on channel post
 */
public final class ChannelIgnorePostFlagRequest extends BaseRequest {
    public ChannelIgnorePostFlagRequest(String channelUri, String id) {
        super("channelIgnorePostFlag");
        put("channelUri", channelUri);
        put("id", id);
    }
}
