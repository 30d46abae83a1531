package com.jalsafen.plentycore.errors;

/**
 * Thrown when the server responds with 503.
 */
@SuppressWarnings("WeakerAccess")
public final class ServerUnavailableException extends RuntimeException {
  /**
   * Raised by ResponseChecker for HTTP 503. It carries no message or cause.
   */
  public ServerUnavailableException() {
    super();
  }
}
