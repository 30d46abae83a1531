/*
 * Builds a resolveVanityPin request carrying the given vanity pin string.
 */
package com.melralin.model;

public final class ResolveVanityPinRequest extends BaseRequest {
   ResolveVanityPinRequest(String vanityPin) {
      super("resolveVanityPin");
      this.put("vanityPin", vanityPin);
   }
}
