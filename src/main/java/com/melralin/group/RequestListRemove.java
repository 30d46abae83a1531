/*
 * Builds a requestListRemove request from an elements list of JSONObjects and a type string;
 * withId adds an optional id parameter.
 */
package com.melralin.group;

import java.util.List;

import org.json.JSONObject;

public final class RequestListRemove extends GroupRequest {

  RequestListRemove(List<JSONObject> _elements, String type) {
    super("requestListRemove");
    this.putParameter("elements", _elements);
    this.putParameter("type", type);
  }

  @Deprecated
  public final RequestListRemove withId(String id) {
    this.putParameter("id", id);
    return this;
  }
}
