/*
 * Builds a groupMemberRemove request naming a member by contactUri within the group at groupUri.
 */
package com.melralin.group;

public final class GroupMemberRemove extends GroupRequest {

  public GroupMemberRemove(String contactUri, String groupUri) {
    super("groupMemberRemove");
    this.putParameter("contactUri", contactUri);
    this.putParameter("groupUri", groupUri);
  }
}
