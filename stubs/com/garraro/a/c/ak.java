// Stands in for the renamed Guava ImmutableList.Builder: a holds the elements, b their count.
package com.garraro.a.c;

import java.util.Arrays;
import java.util.Collection;

public final class ak<E> {
    public Object[] a = new Object[4];
    public int b;

    public ak() {
    }

    /** Adds every element of the collection. */
    public final ak<E> b(Collection<? extends E> elements) {
        if (b + elements.size() > a.length) {
            a = Arrays.copyOf(a, Math.max(a.length * 2, b + elements.size()));
        }
        for (E element : elements) {
            if (element == null) {
                throw new NullPointerException("at index " + b);
            }
            a[b++] = element;
        }
        return this;
    }
}
