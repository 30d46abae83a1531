/*
 * Builds a groupPictureFavoriteTagAdd request for pictureUri; withMessage optionally attaches a
 * message string and returns this for chaining.
 */
package com.melralin.group;

public final class GroupPictureFavoriteTagAdd extends GroupRequest {

  GroupPictureFavoriteTagAdd(String pictureUri) {
    super("groupPictureFavoriteTagAdd");
    this.putParameter("pictureUri", pictureUri);
  }

  public final GroupPictureFavoriteTagAdd withMessage(String message) {
    this.putParameter("message", message);
    return this;
  }
}
