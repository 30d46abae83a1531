/*
 * Builds a groupListItemEdit request that names an item by groupListUri and itemId. Every field to
 * edit is optional and is added by a with method that stores one parameter and returns this. Only
 * the fields set through chained calls end up in the request body.
 */
package com.melralin.group;

public final class GroupListItemEdit extends GroupRequest {

  GroupListItemEdit(String groupListUri, String itemId) {
    super("groupListItemEdit");
    this.putParameter("groupListUri", groupListUri);
    this.putParameter("itemId", itemId);
  }

  public final GroupListItemEdit withAssignedToContactUri(String assignedToContactUri) {
    this.putParameter("assignedToContactUri", assignedToContactUri);
    return this;
  }

  public final GroupListItemEdit withAssignedToString(String assignedToString) {
    this.putParameter("assignedToString", assignedToString);
    return this;
  }

  public final GroupListItemEdit withCategory(String category) {
    this.putParameter("category", category);
    return this;
  }

  /**
   * dueDate is sent as its decimal string, the same way GroupListItemCreateNew sends it.
   */
  public final GroupListItemEdit withDueDate(long dueDate) {
    this.putParameter("dueDate", Long.toString(dueDate));
    return this;
  }

  public final GroupListItemEdit withItemName(String itemName) {
    this.putParameter("itemName", itemName);
    return this;
  }

  /**
   * Edits take the Change enums rather than ListItemPriority and ListItemStatus; both send their
   * label, and Unspecified sends an empty string.
   */
  public final GroupListItemEdit withPriority(ListItemPriorityChange priority) {
    this.putParameter("priority", priority.toString());
    return this;
  }

  public final GroupListItemEdit withStatus(ListItemStatusChange status) {
    this.putParameter("status", status.toString());
    return this;
  }
}
