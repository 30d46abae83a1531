package com.b.error;

/**
 * The common base of the error types in this package; unchecked, so callers catch it only where they choose.
 */
public class BaseError extends RuntimeException {
  public BaseError() {
  }

  public BaseError(final String message) {
    super(message);
  }
}
