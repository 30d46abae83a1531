/*
 * Builds a revokeAppAuthorizations request whose body has no fields.
 */
package com.melralin.model;

public final class RevokeAppAuthorizationsRequest extends BaseRequest {
   public RevokeAppAuthorizationsRequest() {
      super("revokeAppAuthorizations");
   }
}
