/* briroto-gen */
// Stands in for com.briroto.android.hal.Helpers, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal;

public class Helpers {
    public static final int areEqual = 49818;
    public static final int asHandle = 78345;
    public static final int isEmpty = 98007;
    public static final int longToText = 28449;
    public static final int staticString = 59168;
    public static final int toText = 37452;
    public static final int urlEncode = 83506;
    public Helpers() {}
    public static <R> R cast(Object a0) { return null; }
    public static boolean isEmpty(String a0) { return false; }
    public static boolean isEqual(String a0, String a1) { return false; }
    public static <R> R literal(String a0) { return null; }
    public static java.util.List<android.app.ActivityManager.RunningAppProcessInfo> safeList(Object a0) { return null; }
    public static <R> R safeString(String a0) { return null; }
    public static com.briroto.android.hal.CopyableVector<String> split(String a0, String a1) { return null; }
    public static <R> R staticString(String a0) { return null; }
    public static double toDouble(String a0) { return 0; }
    public static com.briroto.android.core.SessionController wrap(Object a0) { return null; }
}
