// Stands in for the renamed Guava Iterators: removes or adds what an iterator gives.
package com.garraro.a.c;

import com.google.common.collect.Iterators;

import java.util.Collection;
import java.util.Iterator;

public final class an {
    private an() {
    }

    /** Removes from the iterator every element the collection holds. */
    public static boolean a(Iterator<?> removeFrom, Collection<?> elementsToRemove) {
        return Iterators.removeAll(removeFrom, elementsToRemove);
    }

    /** Adds to the collection every element of the iterator. */
    public static <T> boolean a(Collection<T> addTo, Iterator<? extends T> iterator) {
        return Iterators.addAll(addTo, iterator);
    }
}
