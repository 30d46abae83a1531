/*
 * Builds a postChannelComment request from the channel URI, content, cookie and post id;
 * setParentId optionally adds a parent id and returns this for chaining.
 */
package com.melralin.model;

public final class PostChannelCommentRequest extends BaseRequest {
   PostChannelCommentRequest(String channelUri, String content, String cookie, String postId) {
      super("postChannelComment");
      this.put("channelUri", channelUri);
      this.put("content", content);
      this.put("cookie", cookie);
      this.put("postId", postId);
   }

   public final PostChannelCommentRequest setParentId(String parentId) {
      this.put("parentId", parentId);
      return this;
   }
}
