/*
 * The kinds of feed entry; each FeedItem stores one as its type.
 */
package com.melralin.bali.ui.feed;

public enum FeedItemType {
    CONTACT,
    GROUP,
    CHANNEL,
    AD,
    FEATUREDCHANNEL,
    ADMOB_NATIVE_CONTENT,
    ADMOB_NATIVE_APP_INSTALL,
    ADMOB_BANNER,
    FACEBOOK_NATIVE_AD;
}
