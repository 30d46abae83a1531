/*
 * Sets already_sent to 1 on every Visits row, so the next loadVisit replaces the visit.
 */
package com.jalsafen.plentycore;

import java.util.concurrent.Callable;

public final class MarkSentTask implements Callable<Boolean> {
  final VisitDatabase owner;

  public MarkSentTask(VisitDatabase db) {
    owner = db;
  }

  @Override
  public final Boolean call() throws Exception {
    owner.db.execSQL("UPDATE Visits SET already_sent = 1");
    return null;
  }
}
