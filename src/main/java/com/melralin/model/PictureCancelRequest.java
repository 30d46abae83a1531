/*
 * Builds a pictureCancel request holding the given id under "id".
 */
package com.melralin.model;

public final class PictureCancelRequest extends BaseRequest {
   PictureCancelRequest(String id) {
      super("pictureCancel");
      this.put("id", id);
   }
}
