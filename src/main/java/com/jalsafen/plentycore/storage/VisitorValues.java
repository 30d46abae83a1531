/*
 * Builds ContentValues for a Visitor insert with only id set, so created_at takes its column
 * default. getValues returns the held instance.
 */
package com.jalsafen.plentycore.storage;

import android.content.ContentValues;

/**
 * ContentValues wrapper.
 */
@SuppressWarnings("WeakerAccess")
public final class VisitorValues {
  protected final ContentValues values = new ContentValues();

  public ContentValues getValues() {
    return values;
  }

  public VisitorValues setId(final String uuid) {
    values.put("id", uuid);
    return this;
  }
}
