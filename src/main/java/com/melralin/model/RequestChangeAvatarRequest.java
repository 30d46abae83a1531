/*
 * Builds a requestChangeAvatar request for a file; setAutoDelete adds a boolean flag and returns
 * this for chaining.
 */
package com.melralin.model;

public final class RequestChangeAvatarRequest extends BaseRequest {
   RequestChangeAvatarRequest(String file) {
      super("requestChangeAvatar");
      this.put("file", file);
   }

   public final RequestChangeAvatarRequest setAutoDelete(boolean autoDelete) {
      this.put("autoDelete", autoDelete);
      return this;
   }
}
