/*
 * Builds a requestListChange request carrying a list of JSON elements and a type string.
 */
package com.melralin.model;

import java.util.List;

import org.json.JSONObject;

public final class RequestListChangeRequest extends BaseRequest {
   RequestListChangeRequest(List<JSONObject> elements, String type) {
      super("requestListChange");
      this.put("elements", elements);
      this.put("type", type);
   }
}
