/*
 * Builds a groupPictureShare request for the picture at picturePath in the group groupUri.
 * Alternate text, a caption, a target conversationUri and a thumbnail path are optional, and each
 * is added through a with method that returns this.
 */
package com.melralin.group;

public final class GroupPictureShare extends GroupRequest {

  GroupPictureShare(String groupUri, String picturePath) {
    super("groupPictureShare");
    this.putParameter("groupUri", groupUri);
    this.putParameter("picturePath", picturePath);
  }

  public final GroupPictureShare withAlternateText(String alternateText) {
    this.putParameter("alternateText", alternateText);
    return this;
  }

  public final GroupPictureShare withCaption(String caption) {
    this.putParameter("caption", caption);
    return this;
  }

  public final GroupPictureShare withConversationUri(String conversationUri) {
    this.putParameter("conversationUri", conversationUri);
    return this;
  }

  /**
   * The thumbnail path goes under its own key, separate from picturePath, and both are passed as
   * given.
   */
  public final GroupPictureShare withPicturePathThumbnail(String picturePathThumbnail) {
    this.putParameter("picturePathThumbnail", picturePathThumbnail);
    return this;
  }
}
