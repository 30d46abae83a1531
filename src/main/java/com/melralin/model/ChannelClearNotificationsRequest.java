/*
 * Builds a channelClearNotifications request for a channel and a clear type, with an optional
 * chainable post id.
 */
package com.melralin.model;

public final class ChannelClearNotificationsRequest extends BaseRequest {
    ChannelClearNotificationsRequest(String channelUri, NotificationClearType type) {
        super("channelClearNotifications");
        put("channelUri", channelUri);
        // Stores the enum's string; a null type throws NullPointerException.
        put("type", type.toString());

    }

    public final ChannelClearNotificationsRequest setPostId(String postId) {
        put("postId", postId);
        return this;
    }
}
