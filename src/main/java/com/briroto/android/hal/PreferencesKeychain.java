/*
 * Stores string key/value pairs in a private SharedPreferences file, and each write is committed
 * synchronously. put and remove always return true, whatever commit reports. get returns null for
 * an absent key.
 */
package com.briroto.android.hal;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * See {@link Authorizer}.
 * @hide
 */
public final class PreferencesKeychain
    implements Authorizer
{
    public PreferencesKeychain(Context context)
    {
        SharedPreferences pref = context.getSharedPreferences("com.briroto.android.v2.keychain", Context.MODE_PRIVATE);
        _prefs = pref;
    }

    @Override
    public boolean put(String key, String value)
    {
        SharedPreferences.Editor editor = _prefs.edit();
        editor.putString(key, value);
        // commit blocks until the write completes; its boolean result is discarded.
        editor.commit();
        return true;
    }

    @Override
    public String get(String key)
    {
        return _prefs.getString(key, null);
    }

    @Override
    public boolean remove(String key)
    {
        SharedPreferences.Editor editor = _prefs.edit();
        editor.remove(key);
        editor.commit();
        return true;
    }

    private SharedPreferences _prefs;
}
