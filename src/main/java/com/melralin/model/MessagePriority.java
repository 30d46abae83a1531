/*
 * Message priority levels whose label TextMessageWithContextRequest.setPriority stores;
 * Unspecified gives an empty string.
 */
package com.melralin.model;

public enum MessagePriority {
   None("None"),
   High("High"),
   Unspecified("");

   private final String label;

   private MessagePriority(String label) {
      this.label = label;
   }

   public final String toString() {
      return this.label;
   }
}
