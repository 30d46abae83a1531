/*
 * Small string helpers. Most of them return their input or an empty string on null instead of
 * throwing, and two of them wrap text in HTML font tags for colored display.
 */
package com.melralin.util;

import android.content.Context;
import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.R;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Pattern;

public final class StringUtils {
    /**
     * Matches runs of carriage return, tab and newline only; ordinary spaces are left alone.
     */
    private static final Pattern WHITESPACE_PATTERN = Pattern.compile("[\r\t\n]+");

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    public static String toStringOrEmpty(Object obj) {
        return obj != null ? obj.toString() : "";
    }

    /**
     * Null, empty and whitespace-only strings all count as blank, since null maps to "" before the
     * trim.
     */
    public static boolean isBlank(String str) {
        return ObjectUtils.objectsEqual(nullToEmpty(str).trim(), "");
    }

    public static String collapseWhitespace(String str) {
        // Each run becomes one space, so "a\r\n\tb" becomes "a b".
        return WHITESPACE_PATTERN.matcher(str).replaceAll(" ");
    }

    public static String replaceEmojiWithText(String str) {
        // Only a string that is exactly one of the two faces is replaced. A face inside longer
        // text stays as it is, and null becomes "".
        return str == null ? "" : str.equals("☺") ? ":)" : str.equals("😞") ? ":(" : str;
    }

    /**
     * Parses the text as a long and formats it. A null input or format returns the input
     * unchanged, as does text that is not a whole number within long range.
     */
    public static String formatNumber(String str, NumberFormat numberFormat) {
        if (str == null || numberFormat == null) {
            return str;
        }
        try {
            return numberFormat.format(Long.parseLong(str));
        } catch (NumberFormatException e) {
            return str;
        }
    }

    public static String trimTrailingWhitespace(String str) {
        if (str == null || str.length() == 0) {
            return str;
        }
        // Scans back over characters at or below the space code, which covers spaces and control
        // characters. For "ab  " the loop stops at index 1 and returns "ab". All-whitespace input
        // gives "", and a string with nothing to trim is returned as the same instance.
        int end = str.length() - 1;
        while (end >= 0) {
            char charAt = str.charAt(end);
            if (charAt > ' ') {
                break;
            }
            end--;
        }
        return end < 0 ? "" : end != str.length() + (-1) ? str.substring(0, end + 1) : str;
    }

    public static String highlightMatch(String query, String text) {
        if (!TextUtils.isEmpty(query) && !TextUtils.isEmpty(text)) {
            // The match is found case-insensitively, but the output keeps the casing of the
            // original text.
            int indexOf = text.toLowerCase().indexOf(query.toLowerCase());
            if (indexOf >= 0) {
                String colorHex = Integer.toHexString(Alaskaki.getInstance().getResources().getColor(R.color.primaryColor) & 0xffffff);
                // Pads the RGB hex to six digits: 0xA0 gives "a0", and "000000a0" without its
                // first two characters is "0000a0".
                String paddedHex = ("000000" + colorHex).substring(colorHex.length());
                return new StringBuilder().append(text.substring(0, indexOf)).append(String.format("<font color='#%s'>", paddedHex)).append(text.substring(indexOf, query.length() + indexOf)).append("</font>").append(text.substring(query.length() + indexOf)).toString();
            }
        }
        return text;
    }

    public static String colorizeText(Context context, int colorRes, String str) {
        // The text is HTML-escaped before wrapping. Empty or null text gives "", and colorRes 0
        // returns the escaped text with no font tag. The color is written as a decimal integer,
        // not hex.
        String htmlEncode = TextUtils.isEmpty(str) ? "" : TextUtils.htmlEncode(str);
        return TextUtils.isEmpty(htmlEncode) ? "" : colorRes != 0 ? String.format(Locale.getDefault(), "<font color='%d'>%s</font>", Integer.valueOf(context.getResources().getColor(colorRes)), htmlEncode) : htmlEncode;
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence str) {
        return isEmpty(str);
    }

    /**
     * Text taken from outside (a link's parameter): control characters other than line breaks
     * are dropped and the ends trimmed. Null gives "".
     */
    public static String sanitize(String str) {
        // Only '\n' survives the control filter; '\r' and tab are removed, and the final trim also
        // strips newlines and spaces at either end.
        if (str == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(str.length());
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (!Character.isISOControl(c) || c == '\n') {
                sb.append(c);
            }
        }
        return sb.toString().trim();
    }
}
