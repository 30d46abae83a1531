// Stands in for com.briroto.android.hal.crypto.Base64Codec, the Base64 codec of the location-sharing SDK that the
// first commit lacks (Base64OutputStream and RsaEncryptor use it). Options as the stream reads them: 1 encode,
// 8 break lines, 16 URL-safe alphabet.
package com.briroto.android.hal.crypto;

import java.nio.charset.StandardCharsets;

public final class Base64Codec {
    private static final int URL_SAFE = 16;
    private static final byte WHITE_SPACE = -5;
    private static final byte EQUALS_SIGN = -1;

    private static final byte[] STANDARD = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
            .getBytes(StandardCharsets.US_ASCII);
    private static final byte[] URL = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_"
            .getBytes(StandardCharsets.US_ASCII);

    private Base64Codec() {}

    private static byte[] getAlphabet(int options) {
        return ((options & URL_SAFE) != 0) ? URL : STANDARD;
    }

    /** Maps each 7-bit character to its 6-bit value; -5 white space, -1 '=', -9 invalid. */
    public static byte[] getDecodabet(int options) {
        byte[] alphabet = getAlphabet(options);
        byte[] decodabet = new byte[128];
        java.util.Arrays.fill(decodabet, (byte) -9);
        for (int i = 0; i < alphabet.length; ++i) {
            decodabet[alphabet[i]] = (byte) i;
        }
        decodabet[' '] = WHITE_SPACE;
        decodabet['\t'] = WHITE_SPACE;
        decodabet['\n'] = WHITE_SPACE;
        decodabet['\r'] = WHITE_SPACE;
        decodabet['\f'] = WHITE_SPACE;
        decodabet['='] = EQUALS_SIGN;
        return decodabet;
    }

    /** Encodes the first numSigBytes (1 to 3) of threeBytes into b4, padding with '=', and returns b4. */
    public static byte[] encode3to4(byte[] b4, byte[] threeBytes, int numSigBytes, int options) {
        byte[] alphabet = getAlphabet(options);
        int inBuff = (numSigBytes > 0 ? ((threeBytes[0] << 24) >>> 8) : 0)
                   | (numSigBytes > 1 ? ((threeBytes[1] << 24) >>> 16) : 0)
                   | (numSigBytes > 2 ? ((threeBytes[2] << 24) >>> 24) : 0);
        b4[0] = alphabet[(inBuff >>> 18)];
        b4[1] = alphabet[(inBuff >>> 12) & 0x3f];
        b4[2] = (numSigBytes > 1) ? alphabet[(inBuff >>> 6) & 0x3f] : (byte) '=';
        b4[3] = (numSigBytes > 2) ? alphabet[inBuff & 0x3f] : (byte) '=';
        return b4;
    }

    /** Decodes four Base64 characters from source into destination; returns the number of bytes (1 to 3). */
    public static int decode4to3(byte[] source, byte[] destination, int options) {
        byte[] decodabet = getDecodabet(options);
        if (source[2] == '=') {
            int outBuff = ((decodabet[source[0]] & 0xFF) << 18) | ((decodabet[source[1]] & 0xFF) << 12);
            destination[0] = (byte) (outBuff >>> 16);
            return 1;
        }
        if (source[3] == '=') {
            int outBuff = ((decodabet[source[0]] & 0xFF) << 18) | ((decodabet[source[1]] & 0xFF) << 12)
                        | ((decodabet[source[2]] & 0xFF) << 6);
            destination[0] = (byte) (outBuff >>> 16);
            destination[1] = (byte) (outBuff >>> 8);
            return 2;
        }
        int outBuff = ((decodabet[source[0]] & 0xFF) << 18) | ((decodabet[source[1]] & 0xFF) << 12)
                    | ((decodabet[source[2]] & 0xFF) << 6) | (decodabet[source[3]] & 0xFF);
        destination[0] = (byte) (outBuff >> 16);
        destination[1] = (byte) (outBuff >> 8);
        destination[2] = (byte) outBuff;
        return 3;
    }

    /** Encodes the whole array on one line. */
    public static String encode(byte[] source, int options) {
        StringBuilder out = new StringBuilder(((source.length + 2) / 3) * 4);
        byte[] three = new byte[3];
        byte[] four = new byte[4];
        for (int i = 0; i < source.length; i += 3) {
            int n = Math.min(3, source.length - i);
            System.arraycopy(source, i, three, 0, n);
            encode3to4(four, three, n, options);
            out.append(new String(four, StandardCharsets.US_ASCII));
        }
        return out.toString();
    }

    /** Decodes standard Base64 text; white space is skipped. */
    public static byte[] decode(String text) {
        byte[] decodabet = getDecodabet(0);
        byte[] in = text.getBytes(StandardCharsets.US_ASCII);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream((in.length * 3) / 4);
        byte[] four = new byte[4];
        byte[] three = new byte[3];
        int pos = 0;
        for (byte b : in) {
            byte value = decodabet[b & 0x7f];
            if (value == WHITE_SPACE) {
                continue;
            }
            if (value < EQUALS_SIGN) {
                throw new IllegalArgumentException("Invalid character in Base64 data.");
            }
            four[pos++] = b;
            if (pos == 4) {
                int len = decode4to3(four, three, 0);
                out.write(three, 0, len);
                pos = 0;
                if (b == '=') {
                    break;
                }
            }
        }
        return out.toByteArray();
    }
}
