/* briroto-gen */
// Stands in for com.briroto.android.hal.SettingsStore, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal;

public class SettingsStore implements com.briroto.android.hal.KeyValueStore {
    public SettingsStore() {}
    public SettingsStore(Object a0) {}
    public long getLong(String a0, long a1) { return 0; }
    public void putLong(String a0, long a1) {  }
}
