/*
 * Builds a groupListDiscuss request carrying a message text for the list at groupListUri.
 */
package com.melralin.group;

public final class GroupListDiscuss extends GroupRequest {

  public GroupListDiscuss(String groupListUri, String message) {
    super("groupListDiscuss");
    this.putParameter("groupListUri", groupListUri);
    this.putParameter("message", message);
  }
}
