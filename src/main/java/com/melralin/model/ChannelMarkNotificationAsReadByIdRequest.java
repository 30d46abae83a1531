/*
 * Builds a channelMarkNotificationAsReadById request whose only field is the notification id.
 */
package com.melralin.model;

public final class ChannelMarkNotificationAsReadByIdRequest extends BaseRequest {
    public ChannelMarkNotificationAsReadByIdRequest(String id) {
        super("channelMarkNotificationAsReadById");
        put("id", id);
    }
}
