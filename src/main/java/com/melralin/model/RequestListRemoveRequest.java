/*
 * Builds a requestListRemove request carrying a list of JSON elements and a type string.
 */
package com.melralin.model;

import java.util.List;

import org.json.JSONObject;

public final class RequestListRemoveRequest extends BaseRequest {
   RequestListRemoveRequest(List<JSONObject> elements, String type) {
      super("requestListRemove");
      this.put("elements", elements);
      this.put("type", type);
   }
}
