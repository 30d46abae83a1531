// Stands in for a renamed Guava Lists.newArrayList.
package com.garraro.core.collect;

import java.util.ArrayList;

public final class ListUtils {
    private ListUtils() {
    }

    @SafeVarargs
    public static <E> ArrayList<E> listOf(E... elements) {
        return com.google.common.collect.Lists.newArrayList(elements);
    }
}
