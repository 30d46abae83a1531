/*
 * Derives AES key bytes for AesCipher by chaining HMAC-SHA256 over a key and a seed. AesCipher
 * passes the app GUID bytes as the key, the second GUID bytes as the seed and a length of 16.
 */
package com.melralin.util.crypto;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class HmacKeyExpander {
    HmacKeyExpander() {
    }

    // P_SHA256-style expansion of the key material into a 16-byte output
    static byte[] deriveKey(byte[] key, byte[] seed, int length) throws CryptoException {
        Mac mac;
        try {
            mac = Mac.getInstance("HmacSHA256");
        } catch (NoSuchAlgorithmException e) {
            String msg = "Error in createTokenSecret: " + e.getLocalizedMessage();
            throw new CryptoException(msg, e);
        }
        byte[] outputArray = new byte[16];
        int length2 = length;
        byte[] seedA = seed;
        int index = 0;
        // Each round sets A = HMAC(key, A), starting from the seed, then emits HMAC(key, A ||
        // seed) and copies as many bytes as are still wanted. Example: length 16 takes one round,
        // copying 16 of the 32 output bytes and bringing length2 to 0.
        while (length2 > 0) {
            SecretKeySpec signingKey = new SecretKeySpec(key, "HMACSHA256");
            try {
                mac.init(signingKey);
                mac.update(seedA);
                seedA = mac.doFinal();
                mac.reset();
                mac.init(signingKey);
                mac.update(seedA);
                mac.update(seed);
                byte[] fnResult = mac.doFinal();
                int bytesToCopy = Math.min(fnResult.length, length2);
                System.arraycopy(fnResult, 0, outputArray, index, bytesToCopy);
                index += bytesToCopy;
                length2 -= bytesToCopy;
            } catch (InvalidKeyException e2) {
                String msg2 = "Error in P_SHA256: " + e2.getLocalizedMessage();
                throw new CryptoException(msg2, e2);
            }
        }
        return outputArray;
    }
}
