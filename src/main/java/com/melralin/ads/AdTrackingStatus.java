/*
 * Enum of ad tracking states whose toString returns the state's label; Unspecified returns an
 * empty string.
 */
package com.melralin.ads;

public enum AdTrackingStatus {
  Unavailable("Unavailable"),
  LimitAdTracking("LimitAdTracking"),
  AllowAdTracking("AllowAdTracking"),
  Unspecified(""),
  ;

  private final String label;

  AdTrackingStatus(String label) {
    this.label = label;
  }

  @Override
  public final String toString() {
    return this.label;
  }
}
