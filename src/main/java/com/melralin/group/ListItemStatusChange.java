/*
 * Status labels used by GroupListItemEdit.withStatus; toString gives the label that is sent, which
 * is empty for Unspecified.
 */
package com.melralin.group;

public enum ListItemStatusChange {
  Pending("Pending"),
  Completed("Completed"),
  Unspecified("");

  private final String label;

  private ListItemStatusChange(String label) {
    this.label = label;
  }

  @Override
  public final String toString() {
    return label;
  }
}
