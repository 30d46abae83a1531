/*
 * Builds a pingMessage request with the list of recipients under "to".
 */
package com.melralin.model;

import java.util.List;

public final class PingMessageRequest extends BaseRequest {
   public PingMessageRequest(List<String> to) {
      super("pingMessage");
      this.put("to", to);
   }
}
