/*
 * Builds a channelInvitationSend request from a channel URI and a recipient list, with chainable
 * setters for a cookie and an invite message.
 */
package com.melralin.model;

import java.util.List;

/**
 * Send a channel Invitation
 */
public final class ChannelInvitationSendRequest extends BaseRequest {
    /**
     * The constructor is public, so callers outside the package build this request directly.
     */
    public ChannelInvitationSendRequest(String channelUri, List<String> to) {
        super("channelInvitationSend");
        put("channelUri", channelUri);
        put("to", to);
    }

    public final ChannelInvitationSendRequest setCookie(String cookie) {
        put("cookie", cookie);
        return this;
    }

    public final ChannelInvitationSendRequest setInviteMessage(String inviteMessage) {
        put("inviteMessage", inviteMessage);
        return this;
    }
}
