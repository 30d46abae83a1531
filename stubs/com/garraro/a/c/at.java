// Stands in for the renamed Guava Lists: a(...) makes an ArrayList of the given elements.
package com.garraro.a.c;

import com.google.common.collect.Lists;

import java.util.ArrayList;

public final class at {
    private at() {
    }

    @SafeVarargs
    public static <E> ArrayList<E> a(E... elements) {
        return Lists.newArrayList(elements);
    }
}
