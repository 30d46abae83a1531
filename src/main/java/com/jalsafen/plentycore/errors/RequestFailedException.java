package com.jalsafen.plentycore.errors;

/**
 * Exception if retrofit failed.
 */
public final class RequestFailedException extends RuntimeException {

  /**
   * Raised by ResponseChecker when executing the call throws, and by the sync tasks when the
   * server answers with an error status. The original exception is not kept.
   */
  public RequestFailedException() {
    super();
  }
}
