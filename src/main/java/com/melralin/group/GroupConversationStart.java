/*
 * Builds a groupConversationStart request with groupUri and name; withCookie optionally adds a
 * cookie and returns the same object for chaining.
 */
package com.melralin.group;

public final class GroupConversationStart extends GroupRequest {

  public GroupConversationStart(String groupUri, String name) {
    super("groupConversationStart");
    this.putParameter("groupUri", groupUri);
    this.putParameter("name", name);
  }

  public final GroupConversationStart withCookie(String cookie) {
    this.putParameter("cookie", cookie);
    return this;
  }
}
