// Stands in for a renamed Guava Lists.newArrayList.
package com.garraro.common.collect;

import java.util.ArrayList;

public final class ListUtils {
    private ListUtils() {
    }

    @SafeVarargs
    public static <E> ArrayList<E> asList(E... elements) {
        return com.google.common.collect.Lists.newArrayList(elements);
    }
}
