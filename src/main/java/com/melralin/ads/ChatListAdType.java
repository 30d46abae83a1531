/*
 * Ad kinds that ChatListAd assigns from the wrapped object's class.
 */
package com.melralin.ads;

public enum ChatListAdType
{
    ADMOB_NATIVE_CONTENT,
    ADMOB_NATIVE_APP_INSTALL,
    ADMOB_BANNER,
    FACEBOOK_NATIVE_AD,
    UNKNOWN;
}
