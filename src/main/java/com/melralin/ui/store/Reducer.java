/*
 * Computes the next state from the current state and an action.
 */
package com.melralin.ui.store;

public interface Reducer<S extends State, A extends Action> {
  S reduce(final S state, final A action);
}
