/*
 * SQLite helper that creates the Visitor, Visits and Events tables at schema version 2. Any
 * version change drops all three tables and recreates them, so stored visits and events are lost
 * on upgrade.
 */
package com.jalsafen.plentycore.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database helper for Ahoy.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
  private DatabaseHelper(final Context context, final String name) {
    // Schema version 2; raising it triggers onUpgrade, which wipes all data.
    super(context, name, null, 2);
  }

  /**
   * Helper for Ahoy database
   *
   * @param context Context used to open the database
   */
  public DatabaseHelper(final Context context) {
    this(context, "com.jalsafen.plentydb");
  }

  @Override public void onCreate(final SQLiteDatabase db) {
    db.execSQL("CREATE TABLE Visitor (\n  id TEXT PRIMARY KEY NOT NULL,\n  created_at TEXT default CURRENT_TIMESTAMP\n)");
    // Each Visits row references a Visitor. The cascade applies only when SQLite foreign key
    // enforcement is enabled on the connection.
    db.execSQL("CREATE TABLE Visits (\n  id TEXT PRIMARY KEY,\n  visitorId TEXT NOT NULL,\n  created_at TEXT default CURRENT_TIMESTAMP,\n  updated_at TEXT default CURRENT_TIMESTAMP,\n  already_sent INTEGER default 0,\n  FOREIGN KEY(visitorId) REFERENCES Visitor(id) ON DELETE CASCADE\n)");
    // Events has no primary key, so the same uuid can be stored more than once.
    db.execSQL("CREATE TABLE Events(\n  uuid TEXT NOT NULL,\n  visitorId TEXT NOT NULL,\n  visitId TEXT NOT NULL,\n  eventName TEXT NOT NULL,\n  time TEXT NOT NULL DEFAULT CURRENT_TIMESTAMP,\n  json TEXT,\n  userId INTEGER DEFAULT NULL\n)");
  }

  @Override public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
    db.execSQL("DROP TABLE IF EXISTS Events");
    // Visits is dropped before Visitor, the table it references.
    db.execSQL("DROP TABLE IF EXISTS Visits");
    db.execSQL("DROP TABLE IF EXISTS Visitor");

    onCreate(db);
  }
}
