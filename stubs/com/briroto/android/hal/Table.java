// Stands in for com.briroto.android.hal.Table, a class of the location-sharing SDK that the first commit lacks: the
// SDK's hash table (get, put, remove, size, keys and values as java.util.Hashtable has them). Its callers ask
// contains() with a key (ProximityProvider: waypoint -> receiver) or with a value (FuseProximityProvider:
// label -> waypoint), so contains() looks at both.
package com.briroto.android.hal;

public class Table<K, V> extends java.util.Hashtable<K, V> {
    @Override
    public synchronized boolean contains(Object item) {
        return containsKey(item) || containsValue(item);
    }
}
