/*
 * A Set built on an ArrayMap that stores each element as both key and value, so membership,
 * iteration and size all come from the map's keys.
 */
package com.google.android.gms.cipher;

import android.support.v4.util.ArrayMap;
import android.support.v4.util.SimpleArrayMap;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;

public final class ArraySet<E> extends AbstractSet<E> {
    private final ArrayMap<E, E> map;

    /**
     * Bulk-copies another ArraySet through putAll on the backing maps and returns true only if the
     * size grew; e.g. 3 elements merged with {2 already present, 1 new} gives size 4 and true.
     */
    private boolean mergeFrom(ArraySet<? extends E> other) {
        int i = this.size();
        SimpleArrayMap<? extends E, ? extends E> src = other.map;
        this.map.putAll(src);
        return this.size() > i;
    }

    public ArraySet() {
        this.map = new ArrayMap<E, E>();
    }

    public ArraySet(int capacity) {
        this.map = new ArrayMap<E, E>(capacity);
    }

    public ArraySet(Collection<E> e) {
        this(e.size());
        this.addAll(e);
    }

    @Override
    public final boolean add(E e) {
        if (this.map.containsKey(e)) {
            return false;
        }
        this.map.put(e, e);
        return true;
    }

    @Override
    public final boolean addAll(Collection<? extends E> items) {
        // ArraySet inputs take the map-to-map path; any other collection falls back to
        // AbstractSet, which calls add once per item.
        if (items instanceof ArraySet) {
            return this.mergeFrom((ArraySet) items);
        }
        return super.addAll(items);
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean contains(Object object) {
        return this.map.containsKey(object);
    }

    @Override
    public final Iterator<E> iterator() {
        return this.map.keySet().iterator();
    }

    @Override
    public final boolean remove(Object object) {
        // Checked first so the return value reports whether anything was actually removed.
        if (!this.map.containsKey(object)) {
            return false;
        }
        this.map.remove(object);
        return true;
    }

    @Override
    public final int size() {
        return this.map.size();
    }
}
