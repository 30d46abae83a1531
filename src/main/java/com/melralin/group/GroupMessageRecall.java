/*
 * Builds a groupMessageRecall request naming a message by conversationUri and messageKey, together
 * with the alternateText string passed in.
 */
package com.melralin.group;

public final class GroupMessageRecall extends GroupRequest {

  GroupMessageRecall(String alternateText, String conversationUri, String messageKey) {
    super("groupMessageRecall");
    this.putParameter("alternateText", alternateText);
    this.putParameter("conversationUri", conversationUri);
    this.putParameter("messageKey", messageKey);
  }
}
