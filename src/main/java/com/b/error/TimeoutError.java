package com.b.error;

/**
 * Declared final, so no subclass can specialise this timeout error.
 */
public final class TimeoutError extends BaseError {
  public TimeoutError() {
  }

  public TimeoutError(final String message) {
    super(message);
  }
}
