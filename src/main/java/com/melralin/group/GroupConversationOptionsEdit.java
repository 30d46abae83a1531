/*
 * Builds a groupConversationOptionsEdit request; keepMessagesFor is sent as its MessageRetention
 * label, such as "1 week" for _1Week.
 */
package com.melralin.group;

public final class GroupConversationOptionsEdit extends GroupRequest {
  public GroupConversationOptionsEdit(String conversationUri, MessageRetention keepMessagesFor) {
    super("groupConversationOptionsEdit");
    this.putParameter("conversationUri", conversationUri);
    this.putParameter("keepMessagesFor", keepMessagesFor.toString());
  }
}
