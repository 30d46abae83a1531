/* briroto-gen */
// Stands in for com.briroto.android.hal.Helpers, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal;

public class Helpers {
    public static final int areEqual = 40162;
    public static final int asHandle = 51655;
    public static final int isEmpty = 6141;
    public static final int longToText = 86911;
    public static final int staticString = 5730;
    public static final int toText = 90880;
    public static final int urlEncode = 56647;
    public Helpers() {}
    public static Object cast(Object a0) { return null; }
    public static boolean isEmpty(String a0) { return false; }
    public static boolean isEqual(String a0, String a1) { return false; }
    public static String literal(String a0) { return null; }
    public static java.util.List<android.app.ActivityManager.RunningAppProcessInfo> safeList(Object a0) { return null; }
    public static String safeString(String a0) { return null; }
    public static com.briroto.android.hal.CopyableVector<String> split(String a0, String a1) { return null; }
    public static String staticString(String a0) { return null; }
    public static double toDouble(String a0) { return 0; }
    public static com.briroto.android.core.SessionController wrap(Object a0) { return null; }
}
