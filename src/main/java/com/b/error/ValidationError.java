package com.b.error;

/**
 * Thrown as a ValidationError, it can also be caught as StateError or BaseError.
 */
public final class ValidationError extends StateError {
  public ValidationError() {
  }

  public ValidationError(final String message) {
    super(message);
  }
}
