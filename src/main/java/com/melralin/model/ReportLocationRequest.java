/*
 * Builds a reportLocation request; accuracy and coordinates are passed as strings, timeOfFix is
 * converted to a decimal string, and setFixMode optionally adds the fix mode label.
 */
package com.melralin.model;

public final class ReportLocationRequest extends BaseRequest {
   public ReportLocationRequest(String accuracy, String latitude, String longitude, long timeOfFix) {
      super("reportLocation");
      this.put("accuracy", accuracy);
      this.put("latitude", latitude);
      this.put("longitude", longitude);
      this.put("timeOfFix", Long.toString(timeOfFix));
   }

   public final ReportLocationRequest setFixMode(FixMode fixMode) {
      this.put("fixMode", fixMode.toString());
      return this;
   }
}
