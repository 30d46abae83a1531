/*
 * Builds a flagChannelPost request from a channel URI and a post id.
 */
package com.melralin.model;

public final class FlagChannelPostRequest extends BaseRequest {
    public FlagChannelPostRequest(String channelUri, String id) {
        super("flagChannelPost");
        put("channelUri", channelUri);
        put("id", id);
    }
}
