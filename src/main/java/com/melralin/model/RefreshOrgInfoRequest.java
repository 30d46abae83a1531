/*
 * Builds a refreshOrgInfo request whose body has no fields.
 */
package com.melralin.model;

public final class RefreshOrgInfoRequest extends BaseRequest {
   public RefreshOrgInfoRequest() {
      super("refreshOrgInfo");
   }
}
