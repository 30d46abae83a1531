/*
 * Builds a channelFavourite request that pairs a channel URI with a favourite flag; it has no
 * optional fields.
 */
package com.melralin.model;

/**
 * Favourite a Channel
 */
public final class ChannelFavouriteRequest extends BaseRequest {
    public ChannelFavouriteRequest(String channelUri, boolean isFavourite) {
        super("channelFavourite");
        put("channelUri", channelUri);
        put("isFavourite", isFavourite);
    }
}
