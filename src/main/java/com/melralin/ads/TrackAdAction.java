/*
 * Enum of tracked ad actions; toString gives the action label TrackAdEvent writes, and Unspecified
 * gives an empty string.
 */
package com.melralin.ads;

public enum TrackAdAction {
  Rendered("Rendered"),
  Viewed("Viewed"),
  Opened("Opened"),
  Browsed("Browsed"),
  LoadedAndRemovable("LoadedAndRemovable"),
  Inserted("Inserted"),
  Unspecified(""),
  ;

  private final String label;

  TrackAdAction(String label) {
    this.label = label;
  }

  @Override
  public final String toString() {
    return this.label;
  }
}
