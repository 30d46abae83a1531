package com.b.error;

/**
 * Left non-final; ValidationError extends it and passes its message through.
 */
public class StateError extends BaseError {
  public StateError() {
  }

  public StateError(final String message) {
    super(message);
  }
}
