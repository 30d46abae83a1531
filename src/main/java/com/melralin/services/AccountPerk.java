/*
 * Maps a perk key string to a perk constant; a null, empty or unrecognized key gives UNKNOWN, so
 * callers never get null.
 */
package com.melralin.services;

public enum AccountPerk {
    VANITY_PIN,
    NO_ADS,
    PRIVACY_CONTROL,
    STICKER_CLUB,
    UNKNOWN;

    /**
     * Matching is exact and case-sensitive, so "No_Ads" gives UNKNOWN.
     */
    public static AccountPerk fromKey(String key) {
        if (key == null || key.isEmpty()) {
            return UNKNOWN;
        }
        if ("custom_pin".equals(key)) {
            return VANITY_PIN;
        }
        if ("no_ads".equals(key)) {
            return NO_ADS;
        }
        if ("timed_retract".equals(key)) {
            return PRIVACY_CONTROL;
        }
        if ("sticker_club".equals(key)) {
            return STICKER_CLUB;
        }
        return UNKNOWN;
    }
}
