// Stands in for com.briroto.android.hal.StringUtils, the string and cast helpers of the location-sharing
// SDK that the first commit lacks; only the members the SDK files call.
package com.briroto.android.hal;

import com.briroto.android.core.Logger2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class StringUtils {

    // --- string constants: the SDK passes every literal through one of these; they hand it back.

    public static String literal(String s) { return s; }
    public static String intern(String s) { return s; }
    public static String makeString(String s) { return s; }
    public static String staticString(String s) { return s; }
    public static String text(String s) { return s; }
    public static String toKey(String s) { return s; }
    public static String keyOf(String s) { return s; }
    public static String key(String s) { return s; }
    public static String of(String s) { return s; }
    public static String copy(String s) { return s; }
    public static String copyOf(String s) { return s; }
    public static String constant(String s) { return s; }
    public static String normalize(String s) { return s; }

    public static String empty() { return ""; }
    public static String emptyString() { return ""; }
    public static String orEmpty(String s) { return (null == s) ? "" : s; }
    public static String safeString(String s) { return (null == s) ? "" : s; }

    // --- casts: "this" handed on as one of the interfaces the caller implements.

    @SuppressWarnings("unchecked")
    public static <T> T wrap(Object o) { return (T) o; }
    @SuppressWarnings("unchecked")
    public static <T> T wrapThis(Object o) { return (T) o; }
    @SuppressWarnings("unchecked")
    public static <T> T wrapListener(Object o) { return (T) o; }
    @SuppressWarnings("unchecked")
    public static <T> T asListener(Object o) { return (T) o; }
    @SuppressWarnings("unchecked")
    public static <T> T toListener(Object o) { return (T) o; }
    @SuppressWarnings("unchecked")
    public static <T> T cast(Object o) { return (T) o; }
    @SuppressWarnings("unchecked")
    public static <T> T ref(Object o) { return (T) o; }
    @SuppressWarnings("unchecked")
    public static <T> T tag(Object o) { return (T) o; }
    @SuppressWarnings("unchecked")
    public static <T> T tagOf(Object o) { return (T) o; }
    @SuppressWarnings("unchecked")
    public static <T> T identity(Object o) { return (T) o; }
    @SuppressWarnings("unchecked")
    public static <T> T identityOf(Object o) { return (T) o; }
    @SuppressWarnings("unchecked")
    public static <T> T idOf(Object o) { return (T) o; }

    // --- tests

    public static boolean isEmpty(String s) { return (null == s) || (0 == s.length()); }
    public static boolean isNullOrEmpty(String s) { return isEmpty(s); }
    public static boolean isBlank(String s) { return (null == s) || (0 == s.trim().length()); }

    public static boolean safeEquals(String a, String b) { return (null == a) ? (null == b) : a.equals(b); }
    public static boolean equals(String a, String b) { return safeEquals(a, b); }
    public static boolean equal(String a, String b) { return safeEquals(a, b); }
    public static boolean areEqual(String a, String b) { return safeEquals(a, b); }
    public static boolean isEqual(String a, String b) { return safeEquals(a, b); }
    public static boolean equalsText(String a, String b) { return safeEquals(a, b); }
    public static boolean contains(String s, String part) { return (null != s) && (null != part) && s.contains(part); }
    public static boolean isDigit(char c) { return Character.isDigit(c); }
    public static boolean isLetter(char c) { return Character.isLetter(c); }

    // --- pieces

    public static String substring(String s, int begin) { return s.substring(begin); }
    public static String substring(String s, int begin, int end) { return s.substring(begin, end); }
    public static String substringFrom(String s, int begin) { return s.substring(begin); }
    public static String left(String s, int count) { return s.substring(0, count); }
    public static String right(String s, int begin) { return s.substring(begin); }
    public static String truncate(String s, int max) { return (null == s || s.length() <= max) ? s : s.substring(0, max); }
    public static String replaceAll(String s, String what, String with) { return (null == s) ? null : s.replace(what, with); }
    public static char[] toCharArray(String s) { return s.toCharArray(); }
    public static String fromChars(char[] chars) { return new String(chars); }

    public static CopyableVector<String> split(String s, String separator) {
        CopyableVector<String> parts = new CopyableVector<String>();
        if (null == s) {
            return parts;
        }
        int start = 0;
        int at;
        while (-1 != (at = s.indexOf(separator, start))) {
            parts.addElement(s.substring(start, at));
            start = at + separator.length();
        }
        parts.addElement(s.substring(start));
        return parts;
    }

    /** Splits on runs of white space (an HTTP status line). */
    public static CopyableVector<String> split(String s) {
        CopyableVector<String> parts = new CopyableVector<String>();
        for (String part : s.trim().split("\\s+")) {
            parts.addElement(part);
        }
        return parts;
    }

    public static <T> List<T> toList(Iterable<T> items) {
        List<T> list = new ArrayList<T>();
        if (null != items) {
            for (T item : items) {
                list.add(item);
            }
        }
        return list;
    }

    // --- numbers

    public static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
    public static long toLong(String s) { return parseLong(s); }
    public static int parseInt(String s) { return (int) parseLong(s); }
    public static double parseDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
    public static double toDouble(String s) { return parseDouble(s); }

    public static String valueOf(long value) { return String.valueOf(value); }
    public static String intToString(long value) { return String.valueOf(value); }
    public static String toName(int value) { return String.valueOf(value); }
    public static String toText(long value) { return String.valueOf(value); }
    public static String toString(Object value) { return String.valueOf(value); }
    public static String toString(long value) { return String.valueOf(value); }
    public static String describe(Object value) { return String.valueOf(value); }

    public static String format(double value, int decimals) {
        return String.format(Locale.US, "%." + decimals + "f", value);
    }
    public static String formatDouble(double value, int decimals) { return format(value, decimals); }

    public static int hashDouble(double value) {
        long bits = Double.doubleToLongBits(value);
        return (int) (bits ^ (bits >>> 32));
    }
    public static int hashFloat(float value) { return Float.floatToIntBits(value); }

    /** Hours and minutes left, e.g. "1:05", or minutes only under an hour. */
    public static String formatRemaining(Object context, long millis) {
        long minutes = Math.max(0, (millis + 59999) / 60000);
        if (minutes < 60) {
            return minutes + " min";
        }
        return String.format(Locale.US, "%d:%02d", minutes / 60, minutes % 60);
    }

    public static String newId() { return UUID.randomUUID().toString(); }

    // --- encodings the server protocol uses

    public static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
    public static String encode(String s) { return urlEncode(s); }
    public static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** JSON string body escaping (quotes, backslash, control characters). */
    public static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 8);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format(Locale.US, "\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    /** Display names go to the server with their letters rotated by the settings' key shift. */
    public static String encodeName(String name, int keyShift) {
        if (null == name || 0 == keyShift) {
            return name;
        }
        StringBuilder sb = new StringBuilder(name.length());
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c >= 'a' && c <= 'z') {
                c = (char) ('a' + Math.floorMod(c - 'a' + keyShift, 26));
            } else if (c >= 'A' && c <= 'Z') {
                c = (char) ('A' + Math.floorMod(c - 'A' + keyShift, 26));
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /** A file name for a cache key: characters outside [A-Za-z0-9] become '_'. */
    public static String fileKey(String s) { return (null == s) ? null : s.replaceAll("[^A-Za-z0-9]", "_"); }

    // --- logging

    public static void log(int level, String message) { Logger2.log(level, message); }
    public static void logException(Throwable e) { Logger2.log(5, String.valueOf(e)); }
}
