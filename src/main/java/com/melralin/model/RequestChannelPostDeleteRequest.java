/*
 * Builds a requestChannelPostDelete request from the channel URI and post id; setCookie optionally
 * adds a cookie and returns this.
 */
package com.melralin.model;

public final class RequestChannelPostDeleteRequest extends BaseRequest {
   public RequestChannelPostDeleteRequest(String channelUri, String postId) {
      super("requestChannelPostDelete");
      this.put("channelUri", channelUri);
      this.put("postId", postId);
   }

   public final RequestChannelPostDeleteRequest setCookie(String cookie) {
      this.put("cookie", cookie);
      return this;
   }
}
