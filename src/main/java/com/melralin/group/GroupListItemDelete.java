/*
 * Builds a groupListItemDelete request for one itemId in the list at groupListUri;
 * withRemoveDeletedItem optionally adds a boolean removeDeletedItem flag and returns this.
 */
package com.melralin.group;

public final class GroupListItemDelete extends GroupRequest {

  GroupListItemDelete(String groupListUri, String itemId) {
    super("groupListItemDelete");
    this.putParameter("groupListUri", groupListUri);
    this.putParameter("itemId", itemId);
  }

  public final GroupListItemDelete withRemoveDeletedItem(boolean removeDeletedItem) {
    this.putParameter("removeDeletedItem", removeDeletedItem);
    return this;
  }
}
