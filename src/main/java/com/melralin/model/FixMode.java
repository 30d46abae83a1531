/*
 * Location fix sources whose toString label ReportLocationRequest.setFixMode stores; Unspecified
 * gives an empty string.
 */
package com.melralin.model;

public enum FixMode {
   Unknown("Unknown"),
   Gps("Gps"),
   Cell("Cell"),
   Wlan("Wlan"),
   Best("Best"),
   Unspecified("");

   private final String label;

   private FixMode(String label) {
      this.label = label;
   }

   public final String toString() {
      return this.label;
   }
}
