/*
 * Enum of client ad actions; toString yields the action label TrackClientAdEvent writes.
 */
package com.melralin.ads;

public enum ClientAdAction {
  Inserted("Inserted"),
  Unspecified(""),
  ;

  private final String label;

  ClientAdAction(String label) {
    this.label = label;
  }

  @Override
  public final String toString() {
    return this.label;
  }
}
