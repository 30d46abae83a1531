/*
 * Hashes a string with MD5, writes the digest as hexadecimal and compares it with a fixed
 * constant, ignoring case. On a mismatch it logs a warning whose text decodeString rebuilds at
 * runtime. A missing MD5 provider is logged as an error instead.
 */
package com.melralin.util;

import com.melralin.AppLog;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/*
  Compares the MD5 digest of the given value with the expected digest and
  logs a warning if they differ.
*/

public final class IntegrityChecker {
    public static void verifyIntegrity(String value) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // A null value throws a NullPointerException here, and this method does not catch it.
            digest.update(value.getBytes(), 0, value.length());
            // Signum 1 reads the digest as a non-negative number, so toString(16) gives hex digits
            // with no minus sign.
            String md5 = new BigInteger(1, digest.digest()).toString(16);

            if (!"28674fae9ed9848c16584761b96161fe".equalsIgnoreCase(md5)) {
                AppLog.logWarning(decodeString(new int[]{
                        0x69, 0xba, 0xc7, 0xea, 0x50, 0x08, 0x95, 0xcd,
                        0x07, 0xbd, 0xbf, 0xb9, 0xeb, 0x23, 0x0f, 0xf6,
                        0x83, 0xee, 0xa4, 0x95, 0x1a, 0x00, 0xcd, 0x4b,
                        0xbf, 0xcc
                }));
                android.os.Process.myPid();
            }
        } catch (NoSuchAlgorithmException e) {
            AppLog.logError(e);
        }
    }

    /**
     * Each element is XORed with a rolling key. The key starts at 0x2a and becomes key * 0x61 mod
     * 0x101 after each character, so it stays within 0 to 256.
     */
    private static String decodeString(int[] src) {
        StringBuilder dest = new StringBuilder(src.length);
        int key = 0x2a;
        for (int i = 0; i < src.length; i++) {
            int b = src[i] ^ key;
            dest.append((char) b);

            key = key * 0x61 % 0x101;
        }

        return dest.toString();
    }
}
