package com.melralin.model;

import java.util.List;

/**
 * Mark a list of Posts as Read
 */
public final class ChannelMarkPostsAsReadRequest extends BaseRequest {
    ChannelMarkPostsAsReadRequest(String channelUri, List<String> ids) {
        super("channelMarkPostsAsRead");
        put("channelUri", channelUri);
        // ids is passed on as given, without a null or empty check.
        put("ids", ids);
    }
}
