/*
 * Enum of client ad error categories whose toString gives the errorType label written by
 * TrackClientAdResponseEvent; Unspecified yields an empty string.
 */
package com.melralin.ads;

public enum ClientAdErrorType {
  ServerError("ServerError"),
  Timeout("Timeout"),
  WriteError("WriteError"),
  OutOfMemoryError("OutOfMemoryError"),
  UnknownError("UnknownError"),
  NoConnection("NoConnection"),
  Unspecified(""),
  ;

  private final String label;

  ClientAdErrorType(String label) {
    this.label = label;
  }

  @Override
  public final String toString() {
    return this.label;
  }
}
