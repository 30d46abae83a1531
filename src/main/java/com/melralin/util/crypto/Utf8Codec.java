package com.melralin.util.crypto;

import java.nio.charset.Charset;

/**
 * Turns text into its UTF-8 bytes and back.
 */
final class Utf8Codec {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private Utf8Codec() {
    }

    static byte[] encode(String text) {
        return text.getBytes(UTF_8);
    }

    /** The text of the first length bytes. */
    static String decode(byte[] bytes, int length) {
        return new String(bytes, 0, length, UTF_8);
    }
}
