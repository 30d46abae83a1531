/*
 * Builds a groupMemberAdminAdd request naming a member by contactUri within the group at groupUri.
 */
package com.melralin.group;

public final class GroupMemberAdminAdd extends GroupRequest {

  GroupMemberAdminAdd(String contactUri, String groupUri) {
    super("groupMemberAdminAdd");
    this.putParameter("contactUri", contactUri);
    this.putParameter("groupUri", groupUri);
  }
}
