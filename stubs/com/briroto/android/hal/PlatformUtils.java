// Stands in for com.briroto.android.hal.PlatformUtils, a class of the location-sharing SDK that the first commit lacks:
// the platform the SDK runs on, compared by ShareModule with its PLATFORM_ANDROID and PLATFORM_IOS names.
package com.briroto.android.hal;

public interface PlatformUtils {
    static String getPlatform() { return "android"; }
}
