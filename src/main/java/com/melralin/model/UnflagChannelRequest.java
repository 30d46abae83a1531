/*
 * Builds an unflagChannel request carrying the given URI under "uri".
 */
package com.melralin.model;

public final class UnflagChannelRequest extends BaseRequest {
   public UnflagChannelRequest(String uri) {
      super("unflagChannel");
      this.put("uri", uri);
   }
}
