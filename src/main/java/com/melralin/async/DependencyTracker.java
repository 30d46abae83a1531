package com.melralin.async;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * {@link DependencyTracker} allows the observability framework to
 * automatically track objects that must be observed.
 * 
 * To make use of dependency tracking, grab the value of {@link ObservableValue} from within a {@link Computation#compute()} method
 * 
 * <pre>
 * <code>
 * void callThisMethodOften() {
 *   DependencyTracker.collect(new Computation() {
 *     void compute() {
 *       foo.get2(); // tracks foo
 *     }
 *   });
 * }
 * </code>
 * </pre>
 */
public final class DependencyTracker {

    /**
     * Per thread. Null means no collect is running on this thread, so track does nothing.
     */
    private static ThreadLocal<List<Observable>> current = new ThreadLocal<List<Observable>>();

    public static void track(Observable obs) throws ObservableException {
        List<Observable> tracked = current.get();
        if (tracked == null) {
            // Called outside of the DependencyTracker.collect method.
            return;
        }
        // Only skips an immediate repeat of the last entry. Full deduplication happens in collect.
        if (tracked.isEmpty() || !(tracked.get(tracked.size() - 1) == obs)) {
            tracked.add(obs);
        }
    }

    /**
     * Records obs as a dependency of the running collect, as track does; the form the observable
     * values call when read.
     */
    public static void collect(Observable obs) throws ObservableException {
        track(obs);
    }

    /**
     * Ignore dependency tracking within <code>runnable</code>
     * 
     * @param runnable - The runnable to execute
     */
    public static void untracked(Runnable runnable) {
        List<Observable> backup = current.get();
        current.set(null);
        runnable.run();
        current.set(backup);
    }

    /**
     * Collect dependencies within a {@link Computation}.
     * 
     * @param computation - The computation to execute
     * @return A {@link List} of all {@link Observable}s got with
     *         {@link ObservableValue#get2()} or
     *         {@link ObservableListValue#size2()} or
     *         {@link ObservableListValue#getItem(int)} within run
     */
    public static List<Observable> collect(Computation computation) {
        // The outer list is saved and restored, so collects can nest. Computed.get2 tracks itself
        // before recomputing, so an outer collect records the Computed, not its sources.
        List<Observable> backup = current.get();

        List<Observable> tracked = new ArrayList<Observable>();
        current.set(tracked);
        try {
            computation.compute();
        } catch (ObservableException e) {
        }
        current.set(backup);

        // Up to two entries are already unique thanks to track's check: [a, b] has no repeat,
        // while [a, b, a] does.
        if (tracked.size() <= 2) {
            return tracked;
        } else {
            List<Observable> result = new ArrayList<Observable>();
            // Keeps the first-seen order.
            Set<Observable> set = new HashSet<Observable>();
            for (Observable d : tracked) {
                if (!set.contains(d)) {
                    result.add(d);
                    set.add(d);
                }
            }
            return result;
        }
    }

}
