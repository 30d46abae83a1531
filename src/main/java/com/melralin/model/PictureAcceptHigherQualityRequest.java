/*
 * Builds a pictureAcceptHigherQuality request holding the given id under "id".
 */
package com.melralin.model;

public final class PictureAcceptHigherQualityRequest extends BaseRequest {
   PictureAcceptHigherQualityRequest(String id) {
      super("pictureAcceptHigherQuality");
      this.put("id", id);
   }
}
