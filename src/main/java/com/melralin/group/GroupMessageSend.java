/*
 * Builds a groupMessageSend request with a message for the conversation at
 * conversationMessagesUri. Optional quote and system JSON objects and a MessageType label are
 * added through chained with methods.
 */
package com.melralin.group;

import org.json.JSONObject;

public final class GroupMessageSend extends GroupRequest {

  GroupMessageSend(String conversationMessagesUri, String message) {
    super("groupMessageSend");
    this.putParameter("conversationMessagesUri", conversationMessagesUri);
    this.putParameter("message", message);
  }

  /**
   * The JSONObject passes through JsonUtil.toJsonValue like every other parameter value.
   */
  public final GroupMessageSend withQuote(JSONObject quote) {
    this.putParameter("quote", quote);
    return this;
  }

  public final GroupMessageSend withSystem(JSONObject system) {
    this.putParameter("system", system);
    return this;
  }

  public final GroupMessageSend withType(MessageType type) {
    this.putParameter("type", type.toString());
    return this;
  }
}
