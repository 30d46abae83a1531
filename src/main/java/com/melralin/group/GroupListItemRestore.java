/*
 * Builds a groupListItemRestore request for the item itemId in the list at groupListUri.
 */
package com.melralin.group;

public final class GroupListItemRestore extends GroupRequest {
  public GroupListItemRestore(String groupListUri, String itemId) {
    super("groupListItemRestore");
    this.putParameter("groupListUri", groupListUri);
    this.putParameter("itemId", itemId);
  }
}
