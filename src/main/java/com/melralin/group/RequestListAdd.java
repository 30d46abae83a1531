/*
 * Builds a requestListAdd request whose elements parameter is the given list of JSONObjects,
 * converted through JsonUtil.toJsonValue, plus a type string.
 */
package com.melralin.group;

import java.util.List;

import org.json.JSONObject;

public final class RequestListAdd extends GroupRequest {

  public RequestListAdd(List<JSONObject> _elements, String type) {
    super("requestListAdd");
    this.putParameter("elements", _elements);
    this.putParameter("type", type);
  }

  @Deprecated
  public final RequestListAdd withId(String id) {
    this.putParameter("id", id);
    return this;
  }
}
