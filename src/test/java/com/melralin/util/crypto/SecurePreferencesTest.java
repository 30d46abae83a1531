/*
 * Runs on Robolectric's application context, so SharedPreferences persist across instances. Each
 * test reads the raw stored string through the prefs field to check that it differs from the
 * plaintext.
 */
package com.melralin.util.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The encrypted store of the keys the app opens its databases and platform with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class SecurePreferencesTest {

    @Test
    public void keysAreStoredEncryptedAndReadBackAcrossInstances() {
        Context app = RuntimeEnvironment.getApplication();
        SecurePreferences first = new SecurePreferences(app);
        // A name never stored yields a new 64-character key, and a second instance reads back the
        // same key.
        String key = first.getKey("sql_cipher_key");
        assertEquals(64, key.length());
        assertEquals(key, new SecurePreferences(app).getKey("sql_cipher_key"));
        // The raw stored string does not contain the key, so the key is not kept in plain text.
        assertFalse(first.prefs.getString("sql_cipher_key", "").contains(key));

        first.storeKey("pfrm_key_1", "pl\u00e4in value");
        // Shown with a non-ASCII value: the stored form differs, yet a fresh instance decrypts it
        // back exactly.
        assertNotEquals("pl\u00e4in value", first.prefs.getString("pfrm_key_1", null));
        assertEquals("pl\u00e4in value", new SecurePreferences(app).getKey("pfrm_key_1"));
    }

    @Test
    public void aValueThatNoLongerDecryptsIsReplacedByANewKey() {
        SecurePreferences store = new SecurePreferences(RuntimeEnvironment.getApplication());
        store.storeKey("pfrm_key_2", "old");
        // Overwrites the stored value with text that does not decrypt. getKey then returns a new
        // 64-character key, and the next call returns that same key, so the replacement was
        // stored.
        store.prefs.edit().putString("pfrm_key_2", "c2hvcnQ").commit();
        String replaced = store.getKey("pfrm_key_2");
        assertNotEquals("old", replaced);
        assertEquals(64, replaced.length());
        assertEquals(replaced, store.getKey("pfrm_key_2"));
    }
}
