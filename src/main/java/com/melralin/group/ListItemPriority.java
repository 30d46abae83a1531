/*
 * Priority labels for a new list item, which GroupListItemCreateNew sends through toString.
 */
package com.melralin.group;

public enum ListItemPriority {
  High("High"),
  Normal("Normal"),
  Low("Low"),
  Unspecified("");

  private final String label;

  private ListItemPriority(String label) {
    this.label = label;
  }

  @Override
  public final String toString() {
    return label;
  }

  /**
   * Chained exact matches on High, Normal and Low; null or any other text, such as high, falls
   * through to Unspecified.
   */
  public static ListItemPriority fromLabel(String value) {
    return "High".equals(value)
        ? High
        : "Normal".equals(value) ? Normal : "Low".equals(value) ? Low : Unspecified;
  }
}
