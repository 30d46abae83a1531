/*
 * Immutable Visits row read from a cursor by position. Equality and hashing use only id and
 * alreadySent, so two rows that differ only in visitorId or flagged are equal.
 */
package com.jalsafen.plentycore.storage;

import android.database.Cursor;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class VisitRow {
  public static final VisitFactory<VisitModel> CREATOR =
      new VisitFactory<VisitModel>(new VisitRowCreator());

  public final String id;
  public final String visitorId;
  public final boolean alreadySent;
  public final boolean flagged;

  private VisitRow(
      final String id,
      final String visitorId,
      final boolean alreadySent,
      final boolean flagged
  ) {
    this.id = id;
    this.visitorId = visitorId;
    this.alreadySent = alreadySent;
    this.flagged = flagged;
  }

  @Override public int hashCode() {
    // Hashes the concatenated text, so id "abc" with true hashes "abctrue". This stays consistent
    // with equals.
    return (id + alreadySent).hashCode();
  }

  @Override public boolean equals(final Object o) {
    return (o instanceof VisitRow) && alreadySent == ((VisitRow) o).alreadySent
        && id.equals(((VisitRow) o).id);
  }

  @Override public String toString() {
    return String.format("Visit(%s, %s, %s, %s)", id, visitorId, alreadySent, flagged);
  }

  // Expects id and visitorId at indexes 0 and 1, then integers at indexes 2 and 3, where any
  // nonzero value reads as true. The query's column order must match.
  public static VisitRow fromCursor(final Cursor row) {
    final String id = row.getString(0);
    final String visitorId = row.getString(1);
    final boolean alreadySent = row.getInt(2) != 0;
    final boolean flagged = row.getInt(3) != 0;
    return new VisitRow(id, visitorId, alreadySent, flagged);
  }
}
