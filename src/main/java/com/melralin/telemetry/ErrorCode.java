/*
 * Lists error identifiers. Each toString returns the full report string, a code followed by a
 * description, while name() returns the identifier without the hyphen.
 */
package com.melralin.telemetry;

public enum ErrorCode {
    BBM33329("BBM-33329 Android Account Creation Failure"),

    BBMCH13672("BBMCH-13672 Cell Location Retrieval Failure for Ads"),
    BBMCH13683("BBMCH-13683 WebView Failure for Ads"),
    BBMCH14913("BBMCH-14913 AdMob setNativeAd exception"),

    BBMCH13828("BBMCH-13828 Geocoder null pointer exception");

    private String label;

    ErrorCode(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return label;
    }
}
