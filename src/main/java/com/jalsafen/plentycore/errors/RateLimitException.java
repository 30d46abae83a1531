package com.jalsafen.plentycore.errors;

/**
 * Thrown when rate limit reached
 */
@SuppressWarnings("WeakerAccess")
public final class RateLimitException extends RuntimeException {
  /**
   * Raised by ResponseChecker for HTTP 429. It carries no message or cause.
   */
  public RateLimitException() {
    super();
  }
}
