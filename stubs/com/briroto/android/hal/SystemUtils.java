// Stands in for com.briroto.android.hal.SystemUtils, a class of the location-sharing SDK that the first commit lacks:
// the device's language and country, as InviteRequest puts them in its query.
package com.briroto.android.hal;

public interface SystemUtils {
    static String getLocaleCode() { return java.util.Locale.getDefault().getLanguage(); }
    static String getRegionCode() { return java.util.Locale.getDefault().getCountry(); }
}
