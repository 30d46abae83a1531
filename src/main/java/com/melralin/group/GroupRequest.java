/*
 * Base of every group request. The constructor creates a ProtocolMessage named after the request
 * with an empty JSONObject body, and subclasses fill that body through putParameter.
 */
package com.melralin.group;

import com.melralin.messages.ProtocolMessage;
import com.melralin.messages.ServiceLayerException;
import com.melralin.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupRequest {
  /**
   * Package-private, so only classes in this package can reach the built message.
   */
  ProtocolMessage body;

  GroupRequest(String requestName) {
    body = new ProtocolMessage(requestName, new JSONObject());
  }

  /**
   * Converts the value with JsonUtil.toJsonValue before storing it under key, and rethrows a
   * JSONException as ServiceLayerException; putting the same key again replaces the earlier value.
   */
  final void putParameter(String key, Object value) throws ServiceLayerException {
    try {
      body.body.put(key, JsonUtil.toJsonValue(value));
    } catch (JSONException e) {
      throw new ServiceLayerException(e);
    }
  }
}
