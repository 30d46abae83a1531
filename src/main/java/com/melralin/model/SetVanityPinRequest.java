/*
 * Builds a setVanityPin request carrying the given vanity pin string.
 */
package com.melralin.model;

public final class SetVanityPinRequest extends BaseRequest {
   SetVanityPinRequest(String vanityPin) {
      super("setVanityPin");
      this.put("vanityPin", vanityPin);
   }
}
