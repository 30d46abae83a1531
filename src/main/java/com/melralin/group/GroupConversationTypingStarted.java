/*
 * Builds a groupConversationTypingStarted request that carries only the conversationUri parameter.
 */
package com.melralin.group;

public final class GroupConversationTypingStarted extends GroupRequest {

  public GroupConversationTypingStarted(String conversationUri) {
    super("groupConversationTypingStarted");
    this.putParameter("conversationUri", conversationUri);
  }
}
