/*
 * Escapes a string for use inside a JSON string literal: it finds backslash, double quote, slash
 * and five control characters, and replaces each with its backslash escape.
 */
package com.google.android.gms.cipher;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class JsonUtils {
    private static final Pattern ESCAPE_PATTERN = Pattern.compile("\\\\.");
    private static final Pattern CONTROL_CHAR_PATTERN = Pattern.compile("[\\\\\"/\b\f\n\r\t]");

    public static String escapeJson(String input) {
        // null and empty input are returned unchanged.
        if (TextUtils.isEmpty(input)) {
            return input;
        } else {
            // Created lazily, so input with no match is returned as the same String object.
            StringBuffer filtered = null;
            Matcher matcher = CONTROL_CHAR_PATTERN.matcher(input);

            while (matcher.find()) {
                if (filtered == null) {
                    filtered = new StringBuffer();
                }

                switch (matcher.group().charAt(0)) {
                    case '\b':
                        // Java source doubles each backslash and appendReplacement halves it
                        // again, so this literal outputs one backslash followed by b.
                        matcher.appendReplacement(filtered, "\\\\b");
                        break;
                    case '\t':
                        matcher.appendReplacement(filtered, "\\\\t");
                        break;
                    case '\n':
                        matcher.appendReplacement(filtered, "\\\\n");
                        break;
                    case '\f':
                        matcher.appendReplacement(filtered, "\\\\f");
                        break;
                    case '\r':
                        matcher.appendReplacement(filtered, "\\\\r");
                        break;
                    case '\"':
                        matcher.appendReplacement(filtered, "\\\\\\\"");
                        break;
                    case '/':
                        matcher.appendReplacement(filtered, "\\\\/");
                        break;
                    case '\\':
                        matcher.appendReplacement(filtered, "\\\\\\\\");
                }
            }

            // appendTail adds the text after the last match, so an input of a, quote, b comes out
            // as a, backslash, quote, b.
            if (filtered != null) {
                matcher.appendTail(filtered);
                return filtered.toString();
            } else {
                return input;
            }
        }
    }
}
