/*
 * Builds a groupListStartNew request carrying the target groupUri and the new list's name.
 */
package com.melralin.group;

public final class GroupListStartNew extends GroupRequest {

  GroupListStartNew(String groupUri, String name) {
    super("groupListStartNew");
    this.putParameter("groupUri", groupUri);
    this.putParameter("name", name);
  }
}
