/*
 * Builds a textMessage request with text and a recipient list; setPriority adds the TextPriority
 * label, which is empty for Unspecified, and returns this.
 */
package com.melralin.model;

import java.util.List;

public final class TextMessageRequest extends BaseRequest {
   TextMessageRequest(String text, List<String> to) {
      super("textMessage");
      this.put("text", text);
      this.put("to", to);
   }

   public final TextMessageRequest setPriority(TextPriority priority) {
      this.put("priority", priority.toString());
      return this;
   }
}
