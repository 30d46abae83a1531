/*
 * Builds a groupPictureDelete request for pictureUri, with the boolean localOnly flag sent as
 * given.
 */
package com.melralin.group;

public final class GroupPictureDelete extends GroupRequest {

  GroupPictureDelete(boolean localOnly, String pictureUri) {
    super("groupPictureDelete");
    this.putParameter("localOnly", localOnly);
    this.putParameter("pictureUri", pictureUri);
  }
}
