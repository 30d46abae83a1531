/*
 * Priority labels for editing a list item, which GroupListItemEdit.withPriority sends through
 * toString.
 */
package com.melralin.group;

public enum ListItemPriorityChange {
  High("High"),
  Normal("Normal"),
  Low("Low"),
  Unspecified("");

  private final String label;

  private ListItemPriorityChange(String label) {
    this.label = label;
  }

  @Override
  public final String toString() {
    return label;
  }

  /**
   * Exact, case-sensitive matches on High, Normal and Low; null or any other text, such as LOW,
   * gives Unspecified.
   */
  public static ListItemPriorityChange fromLabel(String value) {
    return "High".equals(value)
        ? High
        : "Normal".equals(value) ? Normal : "Low".equals(value) ? Low : Unspecified;
  }
}
