// Stands in for a renamed Guava Ints.indexOf: the first index of target in the array, or -1.
package com.garraro.core.primitives;

import com.google.common.primitives.Ints;

public final class IntArrays {
    private IntArrays() {
    }

    public static int indexOf(int[] array, int target) {
        return Ints.indexOf(array, target);
    }
}
