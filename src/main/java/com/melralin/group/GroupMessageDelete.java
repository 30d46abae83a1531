/*
 * Builds a groupMessageDelete request naming one message by its messageKey inside the conversation
 * at conversationUri.
 */
package com.melralin.group;

public final class GroupMessageDelete extends GroupRequest {

  GroupMessageDelete(String conversationUri, String messageKey) {
    super("groupMessageDelete");
    this.putParameter("conversationUri", conversationUri);
    this.putParameter("messageKey", messageKey);
  }
}
