/*
 * Builds a requestChannelCommentDelete request from the channel URI and post id; the comment id
 * and cookie are optional, and each is added by its own setter that returns this, so the calls
 * chain in any order.
 */
package com.melralin.model;

public final class RequestChannelCommentDeleteRequest extends BaseRequest {
   public RequestChannelCommentDeleteRequest(String channelUri, String postId) {
      super("requestChannelCommentDelete");
      this.put("channelUri", channelUri);
      this.put("postId", postId);
   }

   public final RequestChannelCommentDeleteRequest setCommentId(String commentId) {
      this.put("commentId", commentId);
      return this;
   }

   public final RequestChannelCommentDeleteRequest setCookie(String cookie) {
      this.put("cookie", cookie);
      return this;
   }
}
