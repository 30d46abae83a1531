/*
 * Builds a groupDelete request naming the group by its groupUri.
 */
package com.melralin.group;

public final class GroupDelete extends GroupRequest {

  public GroupDelete(String groupUri) {
    super("groupDelete");
    this.putParameter("groupUri", groupUri);
  }
}
