/*
 * An action that carries one value; StateReducer switches on this payload.
 */
package com.melralin.ui.store;

public abstract class PayloadAction<T> implements Action {
  public T payload;

  public PayloadAction(final T payload) {
    this.payload = payload;
  }
}
