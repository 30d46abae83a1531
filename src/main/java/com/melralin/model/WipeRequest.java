/*
 * Builds a wipe request whose body has no fields.
 */
package com.melralin.model;

public final class WipeRequest extends BaseRequest {
   public WipeRequest() {
      super("wipe");
   }
}
