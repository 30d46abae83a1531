/*
 * Two lowercase labels, private and public, plus an empty Unspecified; CalendarEvent uses this
 * type for its sensitivity field.
 */
package com.melralin.group;

public enum ConversationRepository {
  Private("private"),
  Public("public"),
  Unspecified("");

  private final String label;

  private ConversationRepository(String label) {
    this.label = label;
  }

  @Override
  public final String toString() {
    return label;
  }

  /**
   * Case-sensitive match; anything else, null included, becomes Unspecified.
   */
  public static ConversationRepository fromLabel(String value) {
    if ("private".equals(value)) return Private;
    if ("public".equals(value)) return Public;
    return Unspecified;
  }
}
