/*
 * Builds a pictureAcceptSend request holding the given id under "id".
 */
package com.melralin.model;

public final class PictureAcceptSendRequest extends BaseRequest {
   public PictureAcceptSendRequest(String id) {
      super("pictureAcceptSend");
      this.put("id", id);
   }
}
