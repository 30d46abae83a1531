/*
 * Decides whether the new state differs enough to be forwarded.
 */
package com.melralin.ui.store;

public interface EquivalenceChecker<S> {
  boolean areContentsChanged(S oldState, S newState);
}
