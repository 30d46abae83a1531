/*
 * Builds a requestAvatar request for a user URI; the deprecated setStreamId can add a stream id
 * and returns this.
 */
package com.melralin.model;

public final class RequestAvatarRequest extends BaseRequest {
   public RequestAvatarRequest(String userUri) {
      super("requestAvatar");
      this.put("userUri", userUri);
   }

   @Deprecated
   public final RequestAvatarRequest setStreamId(String streamId) {
      this.put("streamId", streamId);
      return this;
   }
}
