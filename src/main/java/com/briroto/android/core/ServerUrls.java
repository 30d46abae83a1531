package com.briroto.android.core;

import com.briroto.android.hal.DeviceUtils;
import com.briroto.android.hal.StringUtils;

/**
 * Static class to build server URLs.
 *
 */
public final class ServerUrls
{
    public static String httpsPrefix()
    {
        return StringUtils.staticString("https://");
    }

    public static String httpPrefix()
    {
        return StringUtils.staticString("http://");
    }

    public static String versionPath()
    {
        return StringUtils.staticString("/v2/");
    }

    public static boolean isNonAndroid()
    {
         // The match is exact and case-sensitive. Any other platform string counts as non-Android.
         return !(DeviceUtils.getPlatform().equals("android"));
    }

    public static String apiPath = "api";


    public static String uploadUrl()
    {
        return StringUtils.staticString("https://upload.host.example/");
    }

    // The SDK's API version (2, as versionPath and ReportBuilder give it) and its build (97, as ReportBuilder writes it).
    public static int getDefaultVersion() { return 2; }
    public static final int buildNumber = 97;
}
