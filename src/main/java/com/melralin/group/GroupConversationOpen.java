/*
 * Builds a groupConversationOpen request carrying only the conversationUri parameter.
 */
package com.melralin.group;

public final class GroupConversationOpen extends GroupRequest {

  public GroupConversationOpen(String conversationUri) {
    super("groupConversationOpen");
    this.putParameter("conversationUri", conversationUri);
  }
}
