/*
 * Base for analytics events: each wraps a ProtocolMessage of a fixed type whose JSON body
 * subclasses fill one field at a time.
 */
package com.melralin.ads;

import org.json.JSONException;
import org.json.JSONObject;

import com.melralin.messages.ProtocolMessage;
import com.melralin.messages.ServiceLayerException;
import com.melralin.util.JsonUtil;

public class AnalyticsEvent {
  ProtocolMessage payload;

  AnalyticsEvent(String type) {
    this.payload = new ProtocolMessage(type, new JSONObject());
  }

  /**
   * Converts the value with JsonUtil.toJsonValue and rewraps any JSONException as
   * ServiceLayerException; putting the same field twice overwrites the earlier value.
   */
  final void putField(String field, Object value) throws ServiceLayerException {
    try {
      this.payload.body.put(field, JsonUtil.toJsonValue(value));
    } catch (JSONException e) {
      throw new ServiceLayerException(e);
    }
  }
}
