/*
 * Builds a requestListElements request with JSON elements and a type; setCookie and the deprecated
 * setId each add one optional field and return this for chaining.
 */
package com.melralin.model;

import java.util.List;

import org.json.JSONObject;

public final class RequestListElementsRequest extends BaseRequest {
   RequestListElementsRequest(List<JSONObject> elements, String type) {
      super("requestListElements");
      this.put("elements", elements);
      this.put("type", type);
   }

   public final RequestListElementsRequest setCookie(String cookie) {
      this.put("cookie", cookie);
      return this;
   }

   @Deprecated
   public final RequestListElementsRequest setId(String id) {
      this.put("id", id);
      return this;
   }
}
