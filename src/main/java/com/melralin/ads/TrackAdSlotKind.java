/*
 * Enum of slot kinds for track events; toString gives the context label TrackAdEvent writes.
 */
package com.melralin.ads;

public enum TrackAdSlotKind {
  Banner("Banner"),
  Interstitial("Interstitial"),
  Unspecified(""),
  ;

  private final String label;

  TrackAdSlotKind(String label) {
    this.label = label;
  }

  @Override
  public final String toString() {
    return this.label;
  }
}
