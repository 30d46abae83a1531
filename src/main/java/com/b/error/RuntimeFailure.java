package com.b.error;

/**
 * Left non-final, unlike its siblings, because ConnectionError extends it.
 */
public class RuntimeFailure extends BaseError {

  public RuntimeFailure() {
    super();
  }

  public RuntimeFailure(final String message) {
    super(message);
  }

}
