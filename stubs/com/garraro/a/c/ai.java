// Stands in for the renamed Guava ImmutableList: a list that does not change (with
// com.google.common.collect.ImmutableList).
package com.garraro.a.c;

import com.google.common.collect.ImmutableList;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.List;
import java.util.RandomAccess;

public final class ai<E> extends AbstractList<E> implements RandomAccess {
    private final List<E> items;

    private ai(List<E> items) {
        this.items = items;
    }

    /** The first count elements of the array as a list. */
    @SuppressWarnings("unchecked")
    public static <E> ai<E> b(Object[] elements, int count) {
        return new ai<E>((List<E>) ImmutableList.copyOf(Arrays.asList(elements).subList(0, count)));
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
