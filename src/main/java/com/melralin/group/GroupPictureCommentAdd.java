/*
 * Builds a groupPictureCommentAdd request carrying a comment message for the picture at
 * pictureUri.
 */
package com.melralin.group;

public final class GroupPictureCommentAdd extends GroupRequest {

  public GroupPictureCommentAdd(String message, String pictureUri) {
    super("groupPictureCommentAdd");
    this.putParameter("message", message);
    this.putParameter("pictureUri", pictureUri);
  }
}
