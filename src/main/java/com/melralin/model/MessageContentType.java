/*
 * Message context types with text labels; fromLabel builds a label-to-value Hashtable on its first
 * call, then reuses it for lookups and falls back to Unspecified.
 */
package com.melralin.model;

import java.util.Hashtable;

public enum MessageContentType {
   ReferencedBbmRecentUpdate("ReferencedBbmRecentUpdate"),
   RealtimeLocation("RealtimeLocation"),
   RealtimeLocationRequest("RealtimeLocationRequest"),
   SharedUrl("SharedUrl"),
   SharedChannelPost("SharedChannelPost"),
   PartnerAppContent("PartnerAppContent"),
   Quote("Quote"),
   Screencap("Screencap"),
   LargeMessage("LargeMessage"),
   Unspecified("");

   private final String label;
   private static Hashtable<String, MessageContentType> labelIndex;

   private MessageContentType(String label) {
      this.label = label;
   }

   public static MessageContentType fromLabel(String label) {
      // On the first call the table is filled in a local variable and only then stored in the
      // field, so later calls skip this loop.
      if (labelIndex == null) {
         Hashtable<String, MessageContentType> momentaryIndex = new Hashtable<>();
         MessageContentType[] allValues = values();
         int count = allValues.length;

         for(int index = 0; index < count; ++index) {
            MessageContentType val = allValues[index];
            momentaryIndex.put(val.label, val);
         }

         labelIndex = momentaryIndex;
      }

      MessageContentType rc = null;
      // A null label is not looked up, since Hashtable.get throws NullPointerException on a null
      // key. Lookup is case-sensitive, so "Quote" gives Quote while "quote" and null both end as
      // Unspecified.
      if (label != null) {
         rc = labelIndex.get(label);
      }

      if (rc == null) {
         rc = Unspecified;
      }

      return rc;
   }

   public final String toString() {
      return this.label;
   }
}
