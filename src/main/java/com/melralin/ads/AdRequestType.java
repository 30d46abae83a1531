package com.melralin.ads;

/**
 * AdRequest provider types.
 *
 */
public enum AdRequestType {
    /** Request POST Ads. */
    POST,
    /** Request ChatList Ads. */
    CHAT_LIST
}
