/*
 * Event of type requestListChange sending a list of JSON elements, converted by JsonUtil, with a
 * type string.
 */
package com.melralin.ads;

import java.util.List;

import org.json.JSONObject;

public final class RequestListChangeEvent extends AnalyticsEvent {
  RequestListChangeEvent(List<JSONObject> elements, String type) {
    super("requestListChange");
    putField("elements", elements);
    putField("type", type);
  }
}
