package com.melralin.ui.store;

public final class DistinctStateNotifier<S extends State> implements Subscriber<S> {
  private S current;
  private final Subscriber<S> downstream;
  private final EquivalenceChecker<S> equivalence;

  public DistinctStateNotifier(final Subscriber<S> downstream,
      final EquivalenceChecker<S> equivalence) {
    this.downstream = downstream;
    this.equivalence = equivalence;
  }

  @Override
  public final void onStateChanged(final S state) {
    // The first state is always forwarded, since there is nothing to compare it with.
    if (this.current == null) {
      this.publish(state);
      return;
    }

    // Later states are forwarded only when areContentsChanged returns true. current changes only
    // when a state is forwarded.
    if (this.equivalence.areContentsChanged(this.current, state)) {
      this.publish(state);
    }
  }

  private void publish(final S state) {
    this.current = state;
    this.downstream.onStateChanged(state);
  }
}
