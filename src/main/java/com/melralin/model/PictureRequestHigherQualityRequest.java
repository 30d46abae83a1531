/*
 * Builds a pictureRequestHigherQuality request holding the given id under "id".
 */
package com.melralin.model;

public final class PictureRequestHigherQualityRequest extends BaseRequest {
   PictureRequestHigherQualityRequest(String id) {
      super("pictureRequestHigherQuality");
      this.put("id", id);
   }
}
