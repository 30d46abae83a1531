/*
 * Window states whose toString label WindowStateRequest stores; Unspecified gives an empty string.
 */
package com.melralin.model;

public enum WindowState {
   Visible("Visible"),
   Unspecified("");

   private final String label;

   private WindowState(String label) {
      this.label = label;
   }

   public final String toString() {
      return this.label;
   }
}
