/*
 * Builds a groupLeave request naming the group by its groupUri.
 */
package com.melralin.group;

public final class GroupLeave extends GroupRequest {

  GroupLeave(String groupUri) {
    super("groupLeave");
    this.putParameter("groupUri", groupUri);
  }
}
