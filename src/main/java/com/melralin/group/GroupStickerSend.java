/*
 * Builds a groupStickerSend request with the stickerId, the target conversationMessagesUri and an
 * alternativeText string.
 */
package com.melralin.group;

public final class GroupStickerSend extends GroupRequest {

  public GroupStickerSend(String alternativeText, String conversationMessagesUri, String stickerId) {
    super("groupStickerSend");
    this.putParameter("alternativeText", alternativeText);
    this.putParameter("conversationMessagesUri", conversationMessagesUri);
    this.putParameter("stickerId", stickerId);
  }
}
