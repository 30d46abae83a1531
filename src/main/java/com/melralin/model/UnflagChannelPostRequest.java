/*
 * Builds an unflagChannelPost request from a channel URI and an id.
 */
package com.melralin.model;

public final class UnflagChannelPostRequest extends BaseRequest {
   public UnflagChannelPostRequest(String channelUri, String id) {
      super("unflagChannelPost");
      this.put("channelUri", channelUri);
      this.put("id", id);
   }
}
