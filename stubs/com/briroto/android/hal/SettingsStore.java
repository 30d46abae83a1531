// Stands in for com.briroto.android.hal.SettingsStore, a class of the location-sharing SDK that the first commit lacks:
// the KeyValueStore that HalFactory makes for a context. HalFactory makes a new one on every call, so the values live
// in the context's shared preferences (beside PreferencesKeychain's), not in the instance.
package com.briroto.android.hal;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsStore implements com.briroto.android.hal.KeyValueStore {
    private final SharedPreferences preferences;

    public SettingsStore(Context context) {
        this.preferences = context.getSharedPreferences("com.briroto.android.v2.settings", Context.MODE_PRIVATE);
    }

    @Override
    public long getLong(String key, long defaultValue) { return preferences.getLong(key, defaultValue); }

    @Override
    public void putLong(String key, long value) { preferences.edit().putLong(key, value).apply(); }
}
