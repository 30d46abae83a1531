/*
 * Replaces the store's state with the reducer's result, then passes the new state to each
 * subscriber in list order.
 */
package com.melralin.ui.store;

final class StoreDispatchTask<S extends State, A extends Action> implements Runnable {
  final Store<S, A> store;
  final A action;

  StoreDispatchTask(final Store<S, A> store, final A action) {
    this.store = store;
    this.action = action;
  }

  @Override
  public final void run() {
    this.store.state = this.store.reducer.reduce(this.store.state, action);

    for (final Subscriber<S> subscriber : this.store.subscribers) {
      subscriber.onStateChanged(this.store.state);
    }
  }
}
