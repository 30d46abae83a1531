/*
 * Builds a groupListDelete request naming the list by its groupListUri.
 */
package com.melralin.group;

public final class GroupListDelete extends GroupRequest {

  GroupListDelete(String groupListUri) {
    super("groupListDelete");
    this.putParameter("groupListUri", groupListUri);
  }
}
