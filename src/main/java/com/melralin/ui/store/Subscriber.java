/*
 * Receives each new state the store publishes after a dispatch.
 */
package com.melralin.ui.store;

public interface Subscriber<S extends State> {
  void onStateChanged(final S state);
}
