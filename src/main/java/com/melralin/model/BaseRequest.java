/*
 * Base for request objects: a subclass constructor passes a message key and fills a JSON body
 * through put, and buildEnvelope pairs that key with JsonUtil.copyJson of the body.
 */
package com.melralin.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.melralin.messages.ProtocolMessage;
import com.melralin.messages.ServiceLayerException;
import com.melralin.util.JsonUtil;

public class BaseRequest {
   ProtocolMessage envelope;

   BaseRequest(String key) {
      this.envelope = new ProtocolMessage(key, new JSONObject());
   }

   /**
    * Final, so subclass constructors that call it always run this version; a JSONException raised
    * during conversion is rethrown as a ServiceLayerException.
    */
   public final void put(String key, Object value) throws ServiceLayerException {
      try {
         this.envelope.body.put(key, JsonUtil.toJsonValue(value));
      } catch (JSONException e) {
         throw new ServiceLayerException(e);
      }
   }

   /**
    * Each call makes a new ProtocolMessage with the same key.
    */
   public ProtocolMessage buildEnvelope() {
      return new ProtocolMessage(this.envelope.key, JsonUtil.copyJson(this.envelope.body));
   }
}
