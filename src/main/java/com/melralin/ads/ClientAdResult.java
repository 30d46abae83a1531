/*
 * Enum of client ad response outcomes; toString gives the result label in
 * TrackClientAdResponseEvent, empty for Unspecified.
 */
package com.melralin.ads;

public enum ClientAdResult {
  Success("Success"),
  AdRequestError("AdRequestError"),
  ImageError("ImageError"),
  SponsorImageError("SponsorImageError"),
  Unspecified(""),
  ;

  private final String label;

  ClientAdResult(String label) {
    this.label = label;
  }

  @Override
  public final String toString() {
    return this.label;
  }
}
