package com.melralin.util;

import com.melralin.async.DependencyTracker;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.async.Observer;
import com.melralin.async.ObserverList;

import java.util.HashMap;

/**
 * A copy-on-write map. Readers given the map through get2 share it until the next write, which
 * works on a fresh copy instead.
 */
public final class ObservableMap<K, V> implements ObservableValue {
    public final ObserverList observers = new ObserverList();
    public HashMap<K, V> map = new HashMap<>();
    private boolean ownsMap = true;

    @Override
    public final Object get2() throws ObservableException
    {
        ownsMap = false; // We can no longer write to the map, since the reader might still be holding a reference to it.
        DependencyTracker.collect(this);
        return map;
    }

    /**
     * All writes must go through here. After a get2 call, the first write copies the map once, and
     * later writes reuse that copy.
     */
    public final HashMap<K, V> getMutableMap() {
        if (ownsMap) {
            return map;
        } else {
            // Copy the map so we're free to write to it.
            map = new HashMap<>(map);
            ownsMap = true;
            return map;
        }
    }

    /**
     * Registers a dependency but keeps ownership, since the map itself is not handed out.
     */
    public final boolean containsKey(K k) {
        DependencyTracker.collect(this);
        return map.containsKey(k);
    }

    public final V get(K k) {
        DependencyTracker.collect(this);
        return map.get(k);
    }

    @Override
    public final void addObserver(Observer observer) {
        observers.add(observer);
    }

    @Override
    public final void removeObserver(Observer observer) {
        observers.remove(observer);
    }
}
