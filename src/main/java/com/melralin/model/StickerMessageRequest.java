/*
 * Builds a stickerMessage request with a sticker id, its alternative text and the list of
 * recipients under "to".
 */
package com.melralin.model;

import java.util.List;

public final class StickerMessageRequest extends BaseRequest {
   StickerMessageRequest(String alternativeText, String stickerId, List<String> to) {
      super("stickerMessage");
      this.put("alternativeText", alternativeText);
      this.put("stickerId", stickerId);
      this.put("to", to);
   }
}
