/*
 * Fluent ContentValues builder for a Visits insert that sets only id and visitorId, so the
 * timestamps and already_sent take their column defaults.
 */
package com.jalsafen.plentycore.storage;

import android.content.ContentValues;

@SuppressWarnings("WeakerAccess")
public final class VisitValues {
  protected final ContentValues values = new ContentValues();

  public ContentValues getValues() {
    return values;
  }

  public VisitValues setId(final String uuid) {
    values.put("id", uuid);
    return this;
  }

  public VisitValues setVisitorId(final String visitorId) {
    values.put("visitorId", visitorId);
    return this;
  }
}
