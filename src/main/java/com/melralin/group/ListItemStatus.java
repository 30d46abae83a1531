/*
 * Status labels for a new list item; GroupListItemCreateNew sends toString, which is empty for
 * Unspecified.
 */
package com.melralin.group;

public enum ListItemStatus {
  Pending("Pending"),
  Completed("Completed"),
  Unspecified("");

  private final String label;

  private ListItemStatus(String label) {
    this.label = label;
  }

  @Override
  public final String toString() {
    return label;
  }
}
