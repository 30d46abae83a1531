/*
 * Builds a sharePhoto request from a description, an md5Hash string and a path, all passed as
 * strings.
 */
package com.melralin.model;

public final class SharePhotoRequest extends BaseRequest {
   public SharePhotoRequest(String description, String md5Hash, String path) {
      super("sharePhoto");
      this.put("description", description);
      this.put("md5Hash", md5Hash);
      this.put("path", path);
   }
}
