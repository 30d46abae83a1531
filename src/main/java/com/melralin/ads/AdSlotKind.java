/*
 * Enum of ad slot kinds used by sponsor-block events; toString gives the context label, empty for
 * Unspecified.
 */
package com.melralin.ads;

public enum AdSlotKind {
  Banner("Banner"),
  Interstitial("Interstitial"),
  Unspecified(""),
  ;

  private final String label;

  AdSlotKind(String label) {
    this.label = label;
  }

  @Override
  public final String toString() {
    return this.label;
  }
}
