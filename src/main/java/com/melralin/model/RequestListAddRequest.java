/*
 * Builds a requestListAdd request carrying a list of JSON elements and a type string.
 */
package com.melralin.model;

import java.util.List;

import org.json.JSONObject;

public final class RequestListAddRequest extends BaseRequest {
   RequestListAddRequest(List<JSONObject> elements, String type) {
      super("requestListAdd");
      this.put("elements", elements);
      this.put("type", type);
   }
}
