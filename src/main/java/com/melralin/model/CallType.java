/*
 * Call kinds with text labels; fromLabel matches "Voice" and "Video" exactly and maps any other
 * string, including null, to Unspecified, whose label is empty.
 */
package com.melralin.model;

public enum CallType {
   Voice("Voice"),
   Video("Video"),
   Unspecified("");

   private final String label;

   private CallType(String label) {
      this.label = label;
   }

   public static CallType fromLabel(String label) {
      return "Voice".equals(label) ? Voice : ("Video".equals(label) ? Video : Unspecified);
   }

   public final String toString() {
      return this.label;
   }
}
