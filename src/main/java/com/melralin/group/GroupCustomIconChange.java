/*
 * Builds a groupCustomIconChange request for customIcon and groupUri; deleteCustomIcon adds a
 * deleteCustomIcon flag set to true and returns this.
 */
package com.melralin.group;

public final class GroupCustomIconChange extends GroupRequest {

  GroupCustomIconChange(String customIcon, String groupUri) {
    super("groupCustomIconChange");
    this.putParameter("customIcon", customIcon);
    this.putParameter("groupUri", groupUri);
  }

  public final GroupCustomIconChange deleteCustomIcon() {
    this.putParameter("deleteCustomIcon", true);
    return this;
  }
}
