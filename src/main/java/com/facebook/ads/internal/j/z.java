/*
 * String helpers: a null-or-empty test and an MD5 hex digest of UTF-8 bytes.
 */
package com.facebook.ads.internal.j;

import java.security.MessageDigest;

public final class z {
    public static boolean a(String s) {
        return s == null || s.length() <= 0;
    }

    public static String b(String source) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes("utf-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Adding 256 forces three hex digits so substring(1) keeps a leading zero: byte
                // 0x0A gives 266, then "10a", then "0a". The result is 32 lowercase hex
                // characters.
                sb.append(Integer.toString((b & 255) + 256, 16).substring(1));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
