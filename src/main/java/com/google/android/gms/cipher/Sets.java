/*
 * Builds unmodifiable sets sized to the item count: the empty or singleton set for zero or one
 * item, an ArraySet for up to 32 items, and a HashSet above that.
 */
package com.google.android.gms.cipher;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class Sets {

    public static <T> Set<T> setOf(final T... items) {

        final Set<T> set;
        // A null array makes items.length throw NullPointerException.
        switch (items.length) {
            case 0:
                set = Collections.emptySet();
                break;
            case 1:
                set = Collections.singleton(items[0]);
                break;
            case 2: {
                T t1 = items[0];
                T t2 = items[1];
                Set<T> target = new ArraySet<>(2);
                target.add(t1);
                target.add(t2);
                set = Collections.unmodifiableSet(target);
                break;
            }
            case 3:
                // Three items go to the three-argument overload, which Java resolution prefers
                // over varargs, so this call does not recurse.
                set = setOf(items[0], items[1], items[2]);
                break;
            case 4: {
                T t1 = items[0];
                T t2 = items[1];
                T t3 = items[2];
                T t4 = items[3];
                Set<T> target = new ArraySet<>(4);
                target.add(t1);
                target.add(t2);
                target.add(t3);
                target.add(t4);
                set = Collections.unmodifiableSet(target);
                break;
            }
            default:
                // E.g. 32 items go into an ArraySet and 33 into a HashSet; duplicates collapse in
                // either.
                set = Collections.unmodifiableSet(items.length <= 32 ?
                        new ArraySet<>(Arrays.asList(items)) : new HashSet<>(Arrays.asList(items)));
        }
        return set;
    }

    /**
     * Adds into an ArraySet of capacity 3, so repeated items give a smaller set.
     */
    public static <T> Set<T> setOf(T t1, T t2, T t3) {
        Set<T> target = new ArraySet<>(3);
        target.add(t1);
        target.add(t2);
        target.add(t3);
        return Collections.unmodifiableSet(target);
    }
}
