/*
 * Builds a groupPictureResizeForUpload request carrying the groupUri, the source picturePath and a
 * tempDir path, all passed as strings.
 */
package com.melralin.group;

public final class GroupPictureResizeForUpload extends GroupRequest {

  GroupPictureResizeForUpload(String groupUri, String picturePath, String tempDir) {
    super("groupPictureResizeForUpload");
    this.putParameter("groupUri", groupUri);
    this.putParameter("picturePath", picturePath);
    this.putParameter("tempDir", tempDir);
  }
}
