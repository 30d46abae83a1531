/*
 * Builds a partnerAppAdd request carrying the given app id.
 */
package com.melralin.model;

public final class PartnerAppAddRequest extends BaseRequest {
   public PartnerAppAddRequest(String appId) {
      super("partnerAppAdd");
      this.put("appId", appId);
   }
}
