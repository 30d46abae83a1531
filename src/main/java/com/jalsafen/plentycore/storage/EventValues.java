/*
 * Fluent builder of ContentValues for an Events insert, where each setter puts one column under
 * its table name and returns this for chaining. It has no time setter, so inserts built here rely
 * on the column's CURRENT_TIMESTAMP default.
 */
package com.jalsafen.plentycore.storage;

import android.content.ContentValues;

@SuppressWarnings("WeakerAccess")
public final class EventValues {
  protected final ContentValues values = new ContentValues();

  /**
   * Returns the held instance itself, so later setter calls still change it.
   */
  public ContentValues getValues() {
    return values;
  }

  public EventValues setUuid(final String value) {
    values.put("uuid", value);
    return this;
  }

  public EventValues setVisitorId(final String value) {
    values.put("visitorId", value);
    return this;
  }

  public EventValues setVisitId(final String value) {
    values.put("visitId", value);
    return this;
  }

  public EventValues setEventName(final String eventName) {
    values.put("eventName", eventName);
    return this;
  }

  public EventValues setJson(final String json) {
    values.put("json", json);
    return this;
  }

  public EventValues setUserId(final Long userId) {
    values.put("userId", userId);
    return this;
  }
}
