/*
 * Enum of slot kinds for hide events; toString gives the context label HideAdEvent writes, empty
 * for Unspecified.
 */
package com.melralin.ads;

public enum HideAdSlotKind {
  Banner("Banner"),
  Interstitial("Interstitial"),
  Unspecified(""),
  ;

  private final String label;

  HideAdSlotKind(String label) {
    this.label = label;
  }

  @Override
  public final String toString() {
    return this.label;
  }
}
