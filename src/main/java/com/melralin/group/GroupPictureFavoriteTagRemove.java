/*
 * Builds a groupPictureFavoriteTagRemove request that carries only the pictureUri parameter.
 */
package com.melralin.group;

public final class GroupPictureFavoriteTagRemove extends GroupRequest {

  GroupPictureFavoriteTagRemove(String pictureUri) {
    super("groupPictureFavoriteTagRemove");
    this.putParameter("pictureUri", pictureUri);
  }
}
