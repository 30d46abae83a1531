/*
 * Actions for stopping a conversation; the toString label goes into StopConversationRequest, and
 * Unspecified gives an empty string.
 */
package com.melralin.model;

public enum ConversationStopAction {
   Remove("Remove"),
   Block("Block"),
   Shred("Shred"),
   Unspecified("");

   private final String label;

   private ConversationStopAction(String label) {
      this.label = label;
   }

   public final String toString() {
      return this.label;
   }
}
