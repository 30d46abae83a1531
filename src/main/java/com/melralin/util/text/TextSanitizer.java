package com.melralin.util.text;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Checks display names for text that can't be shown: control and format characters, unassigned
 * code points, lone surrogates and spaces other than the plain one. replacements maps the invalid
 * characters that have a plain equivalent (line and tab breaks, no-break spaces) to it; an empty
 * value means the character has none.
 */
public final class TextSanitizer {

    private static TextSanitizer instance;

    public final Map<String, String> replacements = new LinkedHashMap<String, String>();

    private TextSanitizer() {
        replacements.put("\t", " ");
        replacements.put("\n", " ");
        replacements.put("\r", " ");
        replacements.put("\u00a0", " ");
        replacements.put("\u2007", " ");
        replacements.put("\u202f", " ");
        replacements.put("\u2028", " ");
        replacements.put("\u2029", " ");
        replacements.put("\u200b", "");
        replacements.put("\ufeff", "");
    }

    public static synchronized TextSanitizer getInstance(final Context context) {
        if (instance == null) {
            instance = new TextSanitizer();
        }
        return instance;
    }

    /** True when text holds at least one character that can't be shown in a name. */
    public static boolean containsInvalidText(final String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            final int codePoint = text.codePointAt(i);
            if (Character.isSpaceChar(codePoint) && codePoint != ' ') {
                return true;
            }
            if (codePoint == 0x200c || codePoint == 0x200d || (codePoint >= 0xe0020 && codePoint <= 0xe007f)) {
                // Joiners and tag characters belong to emoji sequences.
                i += Character.charCount(codePoint);
                continue;
            }
            switch (Character.getType(codePoint)) {
                case Character.CONTROL:
                case Character.FORMAT:
                case Character.UNASSIGNED:
                case Character.SURROGATE:
                case Character.LINE_SEPARATOR:
                case Character.PARAGRAPH_SEPARATOR:
                    return true;
                default:
                    break;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }
}
