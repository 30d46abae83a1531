/*
 * Builds a requestListChange request with an elements list and a type string; withId optionally
 * adds an id and returns this.
 */
package com.melralin.group;

import java.util.List;

import org.json.JSONObject;

public final class RequestListChange extends GroupRequest {

  RequestListChange(List<JSONObject> _elements, String type) {
    super("requestListChange");
    this.putParameter("elements", _elements);
    this.putParameter("type", type);
  }

  public final RequestListChange withId(String id) {
    this.putParameter("id", id);
    return this;
  }
}
