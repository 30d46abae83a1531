/*
 * Checks that dispatch runs the reducer on each action and that a DistinctStateNotifier passes a
 * state to its subscriber only when its EquivalenceChecker reports a change. The subscriber is
 * added straight to the store's subscribers field.
 */
package com.melralin.ui.store;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;

public class StoreTest {

    static final class Count implements State {
        final int value;
        Count(int value) { this.value = value; }
    }

    static final class Add implements Action {
        final int amount;
        Add(int amount) { this.amount = amount; }
    }

    /**
     * Given to the Store so any work it hands this executor runs at once on the test thread, and
     * the asserts after dispatch see its results.
     */
    private static final Executor DIRECT = new Executor() {
        @Override public void execute(Runnable command) { command.run(); }
    };

    @Test
    public void dispatchReducesAndForwardsOnlyChangedStates() {
        Store<Count, Add> store = new Store<>(new Count(0), new Reducer<Count, Add>() {
            @Override public Count reduce(Count state, Add action) { return new Count(state.value + action.amount); }
        }, DIRECT);
        final List<Integer> seen = new ArrayList<>();
        store.subscribers.add(new DistinctStateNotifier<>(new Subscriber<Count>() {
            @Override public void onStateChanged(Count state) { seen.add(state.value); }
        }, new EquivalenceChecker<Count>() {
            // Compares values, not objects, so a new Count that holds the same value counts as
            // unchanged.
            @Override public boolean areContentsChanged(Count oldState, Count newState) { return oldState.value != newState.value; }
        }));

        // Trace: 0+2 gives 2, a change, so 2 is recorded; 2+0 gives 2 again and is dropped; 2+3
        // gives 5 and is recorded. That yields [2, 5].
        store.dispatch(new Add(2));
        store.dispatch(new Add(0));
        store.dispatch(new Add(3));

        assertEquals(5, store.state.value);
        assertEquals(java.util.Arrays.asList(2, 5), seen);
    }
}
