/*
 * Reasons for a channel subscription, passed to ChannelSubscribeRequest. Unlike the other enums
 * here, the stored strings start in lowercase, so ChannelPIN becomes "channelPIN", and Unspecified
 * gives an empty string.
 */
package com.melralin.model;

public enum SubscribeReason {
    Nfc("nfc"),
    Barcode("barcode"),
    ChannelPIN("channelPIN"),
    SocialInvitation("socialInvitation"),
    Search("search"),
    Ad("ad"),
    PromotedChannel("promotedChannel"),
    FeaturedChannel("featuredChannel"),
    ActiveText("activeText"),
    Unknown("unknown"),
    PushedChannel("pushedChannel"),
    PushedInvitation("pushedInvitation"),
    AutoSubscribe("autoSubscribe"),
    Unspecified("");

    private final String value;

    SubscribeReason(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return value;
    }
}
