/*
 * Builds an updateFeedLike request with an id and the isLiked boolean.
 */
package com.melralin.model;

public final class UpdateFeedLikeRequest extends BaseRequest {
   public UpdateFeedLikeRequest(String id, boolean isLiked) {
      super("updateFeedLike");
      this.put("id", id);
      this.put("isLiked", isLiked);
   }
}
