/*
 * Stores string values in a private SharedPreferences file, encrypting each one with AesCipher
 * under a key derived from two identifiers kept in the same file. On first use the constructor
 * creates those identifiers: a random UUID as the app GUID, and the device's ANDROID_ID (or a
 * random UUID when that is null), saved Base64-encoded as the hardware GUID. getKey returns a
 * stored secret or creates a random one, and replaces it whenever the stored value cannot be
 * decrypted.
 */
package com.melralin.util.crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Base64;

import com.melralin.AppLog;

import java.security.SecureRandom;
import java.util.UUID;

public final class SecurePreferences {
    public final SharedPreferences prefs;

    public SecurePreferences(Context applicationContext) {
        this.prefs = applicationContext.getSharedPreferences("com.garrobex.bbm.PREFERENCES", Context.MODE_PRIVATE);
        // A failed commit is only logged; the constructor still completes, and later reads of that
        // GUID return null.
        if (getAppGuid() == null) {
            String guid = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = this.prefs.edit();
            if (!editor.putString("app_guid", guid).commit()) {
                AppLog.logError("Failed to store App Guid in Shared Preferences", new Object[0]);
            }
        }
        if (getHwGuid() == null) {
            String androidId = Settings.Secure.getString(applicationContext.getContentResolver(), "android_id");
            if (androidId == null) {
                androidId = UUID.randomUUID().toString();
            }
            // The bytes use the platform default charset and are encoded with Base64 flags 3
            // (NO_PADDING and NO_WRAP); getHwGuid reverses this with the same flags.
            byte[] chars = androidId.getBytes();
            String hwGuid = new String(Base64.encode(chars, 3));
            SharedPreferences.Editor e2 = this.prefs.edit();
            if (!e2.putString("hw_guid", hwGuid).commit()) {
                AppLog.logError("Failed to store Hw Guid in Shared Preferences", new Object[0]);
            }
        }
    }

    private String getAppGuid() {
        return this.prefs.getString("app_guid", null);
    }

    private String getHwGuid() {
        String hwGuid = this.prefs.getString("hw_guid", null);
        if (hwGuid != null) {
            // Returns the decoded identifier, not the stored Base64 form, so the derived key
            // depends on the raw ANDROID_ID or UUID.
            return new String(Base64.decode(hwGuid.getBytes(), 3));
        }
        return null;
    }

    public final void storeKey(String keyName, String keyValue) {
        // The three known key names only affect logging; any other name is stored the same way
        // without log messages.
        if (keyName.equals("sql_cipher_key")) {
            AppLog.logDebug("Setting SQL Cipher Key");
        } else if (keyName.equals("pfrm_key_1")) {
            AppLog.logDebug("Setting Platform Key 1");
        } else if (keyName.equals("pfrm_key_2")) {
            AppLog.logDebug("Setting Platform Key 2");
        }
        SharedPreferences.Editor editor = this.prefs.edit();
        // The value is encrypted before it is written, and a failed commit is logged only for the
        // three known names.
        if (!editor.putString(keyName, encryptValue(keyValue)).commit()) {
            if (keyName.equals("sql_cipher_key")) {
                AppLog.logError("Failed to store Cipher Key in Shared Preferences", new Object[0]);
            } else if (keyName.equals("pfrm_key_1")) {
                AppLog.logError("Failed to store Platform Key 1 in Shared Preferences", new Object[0]);
            } else if (keyName.equals("pfrm_key_2")) {
                AppLog.logError("Failed to store Platform Key 2 in Shared Preferences", new Object[0]);
            }
        }
    }

    public final String getKey(String keyName) {
        // A missing or null entry is first filled with a new random key, so the decrypt below has
        // a value to read even on first use.
        if (!this.prefs.contains(keyName) || this.prefs.getString(keyName, null) == null) {
            storeKey(keyName, generateRandomKey());
        }
        String keyValue = decryptValue(this.prefs.getString(keyName, null));
        // A null result comes from a CryptoException in decryptValue. The stored value is then
        // replaced by a new random key, which is returned, so the old secret is lost.
        if (keyValue != null) {
            return keyValue;
        }
        AppLog.logError("Fail to decrypt key, a new key created", new Object[0]);
        keyValue = generateRandomKey();
        storeKey(keyName, keyValue);
        return keyValue;
    }

    private static String generateRandomKey() {
        SecureRandom randomGenerator = new SecureRandom();
        // 48 random bytes encode to exactly 64 Base64 characters, since 48 is a multiple of 3.
        byte[] data = new byte[48];
        randomGenerator.nextBytes(data);
        return Base64.encodeToString(data, 11);
    }

    private String encryptValue(String value) {
        if (value == null) {
            return null;
        }
        try {
            String appGuid = getAppGuid();
            String hwGuid = getHwGuid();
            if (appGuid == null || hwGuid == null) {
                if (appGuid == null) {
                    AppLog.logDebug("App Guid null");
                }
                if (hwGuid == null) {
                    AppLog.logDebug("Hw Guid null");
                }
            } else {
                AppLog.logDebug("App Guid and Hw Guid are defined");
            }
            return new AesCipher(appGuid, hwGuid).encrypt(value);
        } catch (CryptoException e) {
            // Encryption failures become unchecked, unlike decryption failures, which yield null.
            throw new RuntimeException("Unexpected CryptoException in encrypt", e);
        }
    }

    private String decryptValue(String encryptedValue) {
        String decValue = null;
        if (encryptedValue != null) {
            try {
                String appGuid = getAppGuid();
                String hwGuid = getHwGuid();
                if (appGuid == null || hwGuid == null) {
                    if (appGuid == null) {
                        AppLog.logDebug("App Guid null");
                    }
                    if (hwGuid == null) {
                        AppLog.logDebug("Hw Guid null");
                    }
                } else {
                    AppLog.logDebug("App Guid and Hw Guid are defined");
                }
                decValue = new AesCipher(appGuid, hwGuid).decrypt(encryptedValue);
            } catch (CryptoException e) {
                // The error is logged and null is returned, which getKey treats as a signal to
                // regenerate the key.
                AppLog.logError(e, "Unexpected CryptoException in decrypt, returning null", new Object[0]);
            }
        }
        return decValue;
    }

    /**
     * Decrypts with the one-argument AesCipher, whose second key input is a fixed string rather
     * than the stored hardware GUID, so it only opens values encrypted that way; null input or a
     * failure yields null.
     */
    public final String decryptWithAppGuid(String encryptedValue) {
        String decValue = null;
        if (encryptedValue != null) {
            try {
                decValue = new AesCipher(getAppGuid()).decrypt(encryptedValue);
            } catch (CryptoException e) {
                AppLog.logError(e, "Unexpected CryptoException in decrypt, returning null", new Object[0]);
            }
        }
        return decValue;
    }
}
