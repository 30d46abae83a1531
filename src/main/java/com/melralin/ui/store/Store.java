/*
 * Holds the current state and its subscribers. dispatch does not reduce anything itself; it hands
 * a StoreDispatchTask to the executor, so state changes and notifications run wherever that
 * executor runs them.
 */
package com.melralin.ui.store;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class Store<S extends State, A extends Action> {
  public S state;
  public List<Subscriber<S>> subscribers;

  Reducer<S, A> reducer;
  private Executor executor;

  public Store(final S headState, final Reducer<S, A> reducer,
      final Executor executor) {
    this.state = headState;
    this.reducer = reducer;
    this.subscribers = new ArrayList<Subscriber<S>>();
    this.executor = executor;
  }

  public final void dispatch(final A action) {
    this.executor.execute(new StoreDispatchTask<S, A>(this, action));
  }
}
