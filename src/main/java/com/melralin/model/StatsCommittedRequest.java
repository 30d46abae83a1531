/*
 * Builds a statsCommitted request whose body has no fields.
 */
package com.melralin.model;

public final class StatsCommittedRequest extends BaseRequest {
   public StatsCommittedRequest() {
      super("statsCommitted");
   }
}
