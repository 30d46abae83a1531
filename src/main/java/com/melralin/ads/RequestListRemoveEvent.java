/*
 * Event of type requestListRemove with the same body shape as the change event: converted elements
 * and a type string.
 */
package com.melralin.ads;

import java.util.List;

import org.json.JSONObject;

public final class RequestListRemoveEvent extends AnalyticsEvent {
  RequestListRemoveEvent(List<JSONObject> elements, String type) {
    super("requestListRemove");
    putField("elements", elements);
    putField("type", type);
  }
}
