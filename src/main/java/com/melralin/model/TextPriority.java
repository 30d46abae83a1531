/*
 * Text priority levels used by TextMessageRequest.setPriority; toString returns the label, which
 * is empty for Unspecified.
 */
package com.melralin.model;

public enum TextPriority {
   None("None"),
   High("High"),
   Unspecified("");

   private final String label;

   private TextPriority(String label) {
      this.label = label;
   }

   public final String toString() {
      return this.label;
   }
}
