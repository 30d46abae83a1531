/*
 * Immutable visitor record read from a cursor by position, with equality on both id and active.
 */
package com.jalsafen.plentycore.storage;

import android.database.Cursor;

/**
 * VisitorRow from a database cursor.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class VisitorRow {
  public static final VisitorFactory<VisitorModel> CREATOR = new VisitorFactory<VisitorModel>(
      new VisitorRowCreator());

  public final String id;
  public final boolean active;

  private VisitorRow(final String id, final boolean active) {
    this.id = id;
    this.active = active;
  }

  @Override public int hashCode() {
    final int hashCode = id.hashCode();
    // Negating the id hash for active rows keeps equal objects equally hashed while usually
    // separating the two states of one id. A hash of 0 stays 0 either way.
    return active ? -hashCode : hashCode;
  }

  @Override public boolean equals(final Object other) {
    return (other instanceof VisitorRow) && active == ((VisitorRow) other).active
        && id.equals(((VisitorRow) other).id);
  }

  @Override public String toString() {
    return String.format("Visitor(%s, %s)", id, active);
  }

  // Reads id at index 0 and an integer at index 1, where nonzero means active, so the query must
  // place that flag second.
  public static VisitorRow fromCursor(final Cursor row) {
    final String uuid = row.getString(0);
    final boolean isActive = row.getInt(1) != 0;
    return new VisitorRow(uuid, isActive);
  }
}
