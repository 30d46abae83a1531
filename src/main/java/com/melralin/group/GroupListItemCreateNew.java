/*
 * Builds a groupListItemCreateNew request. The constructor sets the list uri, the item name and
 * the priority and status labels. The with methods add optional assignment, category and due-date
 * parameters, and each returns this for chaining.
 */
package com.melralin.group;

public final class GroupListItemCreateNew extends GroupRequest {

  GroupListItemCreateNew(
      String groupListUri,
      String itemName,
      ListItemPriority priority,
      ListItemStatus status) {
    super("groupListItemCreateNew");
    this.putParameter("groupListUri", groupListUri);
    this.putParameter("itemName", itemName);
    // Enums are sent by label, so ListItemPriority.Unspecified becomes an empty string.
    this.putParameter("priority", priority.toString());
    this.putParameter("status", status.toString());
  }

  public final GroupListItemCreateNew withAssignedToContactUri(String assignedToContactUri) {
    this.putParameter("assignedToContactUri", assignedToContactUri);
    return this;
  }

  public final GroupListItemCreateNew withAssignedToString(String assignedToString) {
    this.putParameter("assignedToString", assignedToString);
    return this;
  }

  public final GroupListItemCreateNew withCategory(String category) {
    this.putParameter("category", category);
    return this;
  }

  /**
   * dueDate goes in as its decimal string, so 12345 is stored as "12345".
   */
  public final GroupListItemCreateNew withDueDate(long dueDate) {
    this.putParameter("dueDate", Long.toString(dueDate));
    return this;
  }
}
