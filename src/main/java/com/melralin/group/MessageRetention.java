/*
 * Retention periods with human-readable labels such as "2 weeks"; toString gives the label and
 * fromLabel maps a label back to its constant.
 */
package com.melralin.group;

import java.util.Hashtable;

public enum MessageRetention {
  _1Day("1 day"),
  _2Days("2 days"),
  _3Days("3 days"),
  _1Week("1 week"),
  _2Weeks("2 weeks"),
  _3Weeks("3 weeks"),
  _1Month("1 month"),
  Forever("Forever"),
  Unspecified("");

  private final String label;

  /**
   * Filled on the first fromLabel call rather than when the class loads.
   */
  private static Hashtable<String, MessageRetention> labelLookup;

  private MessageRetention(String label) {
    this.label = label;
  }

  @Override
  public final String toString() {
    return label;
  }

  public static MessageRetention fromLabel(String label) {
    // The map is built in a local Hashtable and assigned only once it is complete, keyed by label,
    // so "1 month" maps to _1Month.
    if (labelLookup == null) {
      Hashtable<String, MessageRetention> lookup = new Hashtable<String, MessageRetention>();
      for (MessageRetention c : values()) {
        lookup.put(c.label, c);
      }
      labelLookup = lookup;
    }

    // A null label skips the lookup, and any label not in the map, including a different case such
    // as "Forever" written in lowercase, gives Unspecified.
    MessageRetention result = (label != null) ? labelLookup.get(label) : null;
    if (result == null) {
      result = Unspecified;
    }
    return result;
  }
}
