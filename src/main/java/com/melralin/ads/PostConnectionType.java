/*
 * Enum of connection kinds for post ad requests; toString yields the connectionType label
 * RequestPostAdEvent writes.
 */
package com.melralin.ads;

public enum PostConnectionType {
  Wifi("Wifi"),
  Cellular("Cellular"),
  Other("Other"),
  Unspecified(""),
  ;

  private final String label;

  PostConnectionType(String label) {
    this.label = label;
  }

  @Override
  public final String toString() {
    return this.label;
  }
}
