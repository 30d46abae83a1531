// Stands in for the renamed Guava Ints: a(array, target) gives the first index of target, or -1.
package com.garraro.a.e;

import com.google.common.primitives.Ints;

public final class a_2 {
    private a_2() {
    }

    public static int a(int[] array, int target) {
        return Ints.indexOf(array, target);
    }
}
