/*
 * Encrypts and decrypts strings with AES in CBC mode, using a 16-byte key that HmacKeyExpander
 * derives from two strings: the app GUID and a second value that is either passed in or a fixed
 * constant. Each encryption draws a fresh random IV from a shared SecureRandom and stores it in
 * front of the ciphertext, and decrypt splits it off again.
 */
package com.melralin.util.crypto;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class AesCipher {
    private static final SecureRandom random = new SecureRandom();
    private final String appGuid;
    private final String hwGuid;

    AesCipher(String appGuid) {
        this.appGuid = appGuid;
        // With only an app GUID, the second key input is this literal string, so such a cipher
        // only decrypts values made with the same two inputs.
        this.hwGuid = "android_id";
    }

    AesCipher(String appGuid, String hwGuid) {
        this.appGuid = appGuid;
        this.hwGuid = hwGuid;
    }

    // Output is Base64 of the 16-byte IV followed by the ciphertext
    final String encrypt(String plainText) throws CryptoException {
        byte[] plainBytes = Utf8Codec.encode(plainText);
        Key key = buildKey();
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        byte[] cipherText;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE. Example: a 5-byte plaintext pads to one 16-byte
            // block, giving 32 bytes with the IV and 43 Base64 characters.
            cipher.init(1, key, new IvParameterSpec(iv));
            cipherText = cipher.doFinal(plainBytes);
            byte[] all = new byte[(16 + cipherText.length)];
            System.arraycopy(iv, 0, all, 0, 16);
            System.arraycopy(cipherText, 0, all, 16, cipherText.length);
            // Flags 11 combine URL_SAFE, NO_WRAP and NO_PADDING; decrypt decodes with the same
            // flags.
            return Base64.encodeToString(all, 11);
        } catch (GeneralSecurityException e) {
            throw new CryptoException(e);
        }
    }

    final String decrypt(String cipherTextWithIv) throws CryptoException {
        byte[] cipherTextWithIvBytes;
        try {
            cipherTextWithIvBytes = Base64.decode(cipherTextWithIv, 11);
        } catch (IllegalArgumentException e2) {
            throw new CryptoException("base64 failed to decode.", e2);
        }
        // Input shorter than the 16-byte IV is rejected before any key is derived.
        if (cipherTextWithIvBytes.length < 16) {
            throw new CryptoException("Value to decrypt is too short.");
        }
        Key key = buildKey();
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // Mode 2 is Cipher.DECRYPT_MODE; the first 16 bytes are the IV and the rest is the
            // ciphertext.
            cipher.init(2, key, new IvParameterSpec(cipherTextWithIvBytes, 0, 16));
            byte[] plainBytes = cipher.doFinal(cipherTextWithIvBytes, 16, cipherTextWithIvBytes.length - 16);
            return Utf8Codec.decode(plainBytes, plainBytes.length);
        } catch (GeneralSecurityException e) {
            throw new CryptoException(e);
        }
    }

    private Key buildKey() throws CryptoException {
        return new SecretKeySpec(HmacKeyExpander.deriveKey(Utf8Codec.encode(this.appGuid), Utf8Codec.encode(this.hwGuid), 16), "AES");
    }
}
