/*
 * Keeps a visitor row and a visit row in SQLite and returns the current visit through loadVisit.
 * loadVisit calls queryVisit, which first runs ensureVisitor; when a query finds no row or rejects
 * it, the caller deletes the old rows, inserts a new one with a fresh uuid and queries again.
 * getInstance shares one static helper, while each instance keeps its own writable handle that the
 * task classes use.
 */
package com.jalsafen.plentycore;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalsafen.plentycore.executors.BackgroundExecutors;
import com.jalsafen.plentycore.storage.DatabaseHelper;
import com.jalsafen.plentycore.storage.VisitFactory;
import com.jalsafen.plentycore.storage.VisitModel;
import com.jalsafen.plentycore.storage.VisitRow;
import com.jalsafen.plentycore.storage.VisitValues;
import com.jalsafen.plentycore.storage.VisitorFactory;
import com.jalsafen.plentycore.storage.VisitorModel;
import com.jalsafen.plentycore.storage.VisitorRow;
import com.jalsafen.plentycore.storage.VisitorValues;

import java.util.NoSuchElementException;
import java.util.UUID;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public class VisitDatabase {
  private static DatabaseHelperProvider helperProvider;
  private static DatabaseHelper helper;
  private static AtomicInteger openCount = new AtomicInteger(0);
  final static String[] noArgs = new String[0];

  /**
   * Mengambil data visistor yang aktif.
   * Bila belum ada, buat visitor baru.
   * Bila sudah kadaluarsa, buat visitor baru.
   */
  private VisitorRow ensureVisitor() {
    // On a missing or rejected visitor, both Visitor and Visits are deleted so no old visit
    // outlives the new visitor; a second failure from queryVisitor propagates.
    try {
      return queryVisitor();
    } catch (NoSuchElementException pertama_kali) {
      db.delete("Visitor", "", noArgs);
      db.delete("Visits", "", noArgs);
      VisitorFactory<VisitorModel> factory = VisitorRow.CREATOR;
      db.insert("Visitor", null, new VisitorValues()
            .setId(newUuid())
            .getValues());
      return queryVisitor();
    }
  }

  /**
   * Mengambil nilai visitor saja.
   * @return objek {@link VisitorRow}
   */
  private VisitorRow queryVisitor() {
    // The second column is 1 when created_at is at least 720 days old by julianday; the row is
    // rejected when none exists or fromCursor reports active as true.
    Cursor cursor = db.rawQuery("SELECT id, julianday(CURRENT_TIMESTAMP) - julianday(created_at) >= 720 FROM Visitor",
          noArgs);
    try {
      if (!cursor.moveToFirst() || VisitorRow.fromCursor(cursor).active) {
        throw new NoSuchElementException("Tidak ditemukan");
      }
      return VisitorRow.fromCursor(cursor);
    } finally {
      cursor.close();
    }
  }

  /**
   * Mengambil nilai visit saja.
   * @return objek {@link VisitRow}
   */
  private VisitRow queryVisit() {
    ensureVisitor();
    // The third column is 1 once updated_at is at least 30 * 60 = 1800 seconds old, compared as
    // Unix seconds; besides an empty result, only alreadySent rejects the row.
    Cursor cursor = db.rawQuery("SELECT id, visitorId, strftime('%s', CURRENT_TIMESTAMP) - strftime('%s', updated_at) >= 30 * 60, already_sent FROM Visits",
          noArgs);
    try {
      if (!cursor.moveToFirst() || VisitRow.fromCursor(cursor).alreadySent) {
        throw new NoSuchElementException("Tidak ditemukan");
      }
      // Each successful read refreshes updated_at on the Visits rows, restarting the idle measure.
      db.execSQL("UPDATE Visits SET updated_at = CURRENT_TIMESTAMP");
      return VisitRow.fromCursor(cursor);
    } finally {
      cursor.close();
    }
  }

  /**
   * Mengambil data kunjungan oleh user saat ini.
   */
  final VisitRow loadVisit() {
    try {
      return queryVisit();
    } catch (NoSuchElementException pertama_kali) {
      // The visitor is ensured first so its id can be stored on the new visit inserted after the
      // old visits are deleted.
      VisitorRow visitor = ensureVisitor();
      db.delete("Visits", "", noArgs);
      VisitFactory<VisitModel> factory = VisitRow.CREATOR;
      db.insert("Visits", null, new VisitValues()
          .setId(newUuid())
          .setVisitorId(visitor.id)
          .getValues());
      return queryVisit();
    }
  }

  /**
   * Mengambil objek kunjungan di thread latar belakang.
   */
  public final Future<VisitRow> getVisitAsync() {
    // Exceptions thrown by loadVisit surface from Future.get wrapped in ExecutionException.
    return BackgroundExecutors.primaryExecutor.submit(new VisitTask(this));
  }

  static String newUuid() {
    return UUID.randomUUID().toString();
  }

  final SQLiteDatabase db;

  private VisitDatabase(SQLiteOpenHelper helper) {
    db = helper.getWritableDatabase();
  }

  public static VisitDatabase getInstance(Context context) {
    synchronized (VisitDatabase.class) {
      // The class lock stops concurrent first calls from each building a helper; the context is
      // used only when no helper and no provider exist yet.
      if (null == helper) {
        if (null == helperProvider) {
          helper = new DatabaseHelper(context);
        } else {
          helper = helperProvider.getHelper();
        }
      }
      openCount.incrementAndGet();
    }
    return new VisitDatabase(helper);
  }
}
