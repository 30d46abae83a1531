/*
 * Playback states whose toString label NowPlayingStateRequest stores; Unspecified gives an empty
 * string.
 */
package com.melralin.model;

public enum NowPlayingState {
   Playing("Playing"),
   Stopped("Stopped"),
   Paused("Paused"),
   Unspecified("");

   private final String label;

   private NowPlayingState(String label) {
      this.label = label;
   }

   public final String toString() {
      return this.label;
   }
}
