/*
 * Reads up to limit rows from the events table and turns each into an EventModel through the
 * model's creator, returning an unmodifiable list. Columns 0 to 4 are read as strings, and columns
 * 5 and 6 become null when the cell is null.
 */
package com.jalsafen.plentycore;

import android.database.Cursor;

import com.jalsafen.plentycore.storage.EventModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class EventsQueryTask implements Callable<List<EventModel>> {
  final VisitDatabase owner;
  final int limit;

  public EventsQueryTask(VisitDatabase db, int limit) {
    owner = db;
    this.limit = limit;
  }

  @Override
  public final List<EventModel> call() throws Exception {
    return queryEvents();
  }

  /**
   * Mengambil data event
   * @return List dari event.
   */
  private List<EventModel> queryEvents() throws Exception {
    // The int limit is concatenated into the SQL, so it binds no arguments; in SQLite a negative
    // limit means no upper bound.
    Cursor cursor = owner.db.rawQuery("SELECT * FROM events limit " + limit, VisitDatabase.noArgs);
    List<EventModel> list = new ArrayList<EventModel>();
    try {
      // An empty result returns an empty unmodifiable list without entering the loop.
      if (!cursor.moveToFirst()) return Collections.unmodifiableList(list);
      do {
        list.add(EventModel.CREATOR_FACTORY.factory.creator.create(
              cursor.getString(0),
              cursor.getString(1),
              cursor.getString(2),
              cursor.getString(3),
              cursor.getString(4),
              cursor.isNull(5) ? null : cursor.getString(5),
              cursor.isNull(6) ? null : Long.valueOf(cursor.getLong(6))
        ));
      } while (cursor.moveToNext());
    } finally {
      // Closing in finally releases the cursor even when the creator throws.
      cursor.close();
    }
    return Collections.unmodifiableList(list);
  }
}
