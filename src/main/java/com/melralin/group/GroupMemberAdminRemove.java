/*
 * Builds a groupMemberAdminRemove request naming a member by contactUri within the group at
 * groupUri; its constructor is public.
 */
package com.melralin.group;

public final class GroupMemberAdminRemove extends GroupRequest {

  public GroupMemberAdminRemove(String contactUri, String groupUri) {
    super("groupMemberAdminRemove");
    this.putParameter("contactUri", contactUri);
    this.putParameter("groupUri", groupUri);
  }
}
