/*
 * Builds a channelMarkNotificationsAsRead request from one timestamp.
 */
package com.melralin.model;

public final class ChannelMarkNotificationsAsReadRequest extends BaseRequest {
    public ChannelMarkNotificationsAsReadRequest(long timestamp) {
        super("channelMarkNotificationsAsRead");
        // Sent as decimal text, so 1500 becomes "1500".
        put("timestamp", Long.toString(timestamp));
    }
}
