// Stands in for com.briroto.android.hal.ArrayVector, the SDK's growable list that the first commit lacks.
package com.briroto.android.hal;

import com.briroto.android.common.ItemList;

public class ArrayVector<T> extends java.util.Vector<T> implements com.briroto.android.common.Vector<T> {
    public ArrayVector() {
    }

    public ArrayVector(java.util.Collection<? extends T> items) {
        super(items);
    }

    @Override
    public int size3() {
        return size();
    }

    @Override
    public T get(int index) {
        return elementAt(index);
    }

    @Override
    public ItemList<T> copy() {
        return new ArrayVector<T>(this);
    }
}
