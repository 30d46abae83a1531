/* briroto-gen */
// Stands in for com.briroto.android.hal.StringUtils, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal;

public interface StringUtils {
    static boolean areEqual(String a0, String a1) { return false; }
    static com.facebook.ads.internal.j.BrirotoEvent asListener(Object a0) { return null; }
    static com.briroto.android.core.ProgressListener cast(Object a0) { return null; }
    static boolean contains(String a0, String a1) { return false; }
    static <R> R copy(String a0) { return null; }
    static <R> R copyOf(String a0) { return null; }
    static int describe(Object a0) { return 0; }
    static <R> R empty() { return null; }
    static <R> R emptyString() { return null; }
    static <R> R encode(String a0) { return null; }
    static <R> R encodeName(String a0, int a1) { return null; }
    static boolean equal(String a0, String a1) { return false; }
    static <R> R escape(String a0) { return null; }
    static <R> R format(double a0, int a1) { return null; }
    static <R> R formatDouble(double a0, int a1) { return null; }
    static <R> R formatRemaining(Object a0, long a1) { return null; }
    static String fromChars(Object a0) { return null; }
    static boolean hashDouble(double a0) { return false; }
    static boolean hashFloat(float a0) { return false; }
    static <R> R idOf(Object a0) { return null; }
    static <R> R identity(Object a0) { return null; }
    static <R> R identityOf(Object a0) { return null; }
    static int intToString(int a0) { return 0; }
    static String intern(String a0) { return null; }
    static boolean isDigit(char a0) { return false; }
    static boolean isEmpty(Object a0) { return false; }
    static boolean isEmpty(String a0) { return false; }
    static boolean isEqual(String a0, String a1) { return false; }
    static boolean isLetter(char a0) { return false; }
    static boolean isNullOrEmpty(String a0) { return false; }
    static <R> R key(String a0) { return null; }
    static <R> R keyOf(String a0) { return null; }
    static <R> R left(String a0, int a1) { return null; }
    static <R> R literal(Object a0) { return null; }
    static String literal(String a0) { return null; }
    static void log(int a0, String a1) {  }
    static void logException(Object a0) {  }
    static String makeString(String a0) { return null; }
    static <R> R newId() { return null; }
    static <R> R of(String a0) { return null; }
    static double parseDouble(String a0) { return 0; }
    static int parseInt(String a0) { return 0; }
    static double parseLong(String a0) { return 0; }
    static com.briroto.android.core.FlightStatusListener ref(Object a0) { return null; }
    static String replaceAll(String a0, String a1, String a2) { return null; }
    static <R> R right(String a0, int a1) { return null; }
    static boolean safeEquals(String a0, String a1) { return false; }
    static <R> R safeString(String a0) { return null; }
    static java.util.Vector split(String a0) { return null; }
    static com.briroto.android.hal.CopyableVector<String> split(String a0, String a1) { return null; }
    static <R> R startsWith(String a0, String a1) { return null; }
    static <R> R staticString(Object a0) { return null; }
    static <R> R staticString(String a0) { return null; }
    static <R> R substring(String a0, int a1) { return null; }
    static String substring(String a0, int a1, int a2) { return null; }
    static String substringFrom(String a0, int a1) { return null; }
    static com.briroto.android.core.LinkedAccount tag(Object a0) { return null; }
    static String text(String a0) { return null; }
    static char[] toCharArray(String a0) { return null; }
    static <R> R toDouble(String a0) { return null; }
    static <R> R toKey(String a0) { return null; }
    static java.util.List<com.facebook.ads.internal.j.TicketEntry> toList(Object a0) { return null; }
    static com.briroto.android.api.EventListener toListener(Object a0) { return null; }
    static <R> R toLong(String a0) { return null; }
    static int toName(int a0) { return 0; }
    static int toText(int a0) { return 0; }
    static <R> R truncate(String a0, int a1) { return null; }
    static <R> R urlDecode(String a0) { return null; }
    static String urlEncode(String a0) { return null; }
    static <R> R valueOf(long a0) { return null; }
    static com.briroto.android.core.BrirotoSession wrap(Object a0) { return null; }
    static com.facebook.ads.internal.j.BrirotoEvent wrapListener(Object a0) { return null; }
    static <R> R wrapThis(Object a0) { return null; }
}
