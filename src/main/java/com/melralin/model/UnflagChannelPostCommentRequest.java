/*
 * Builds an unflagChannelPostComment request naming the channel URI, an id and the post id.
 */
package com.melralin.model;

public final class UnflagChannelPostCommentRequest extends BaseRequest {
   public UnflagChannelPostCommentRequest(String channelUri, String id, String postId) {
      super("unflagChannelPostComment");
      this.put("channelUri", channelUri);
      this.put("id", id);
      this.put("postId", postId);
   }
}
