/*
 * Deletes the Events row whose uuid matches the given event, using the owning VisitDatabase's
 * handle.
 */
package com.jalsafen.plentycore;

import com.jalsafen.plentycore.storage.EventModel;

import java.util.concurrent.Callable;

public final class DeleteEventTask implements Callable<Boolean> {
  final EventModel event;
  final VisitDatabase owner;

  public DeleteEventTask(VisitDatabase db, EventModel event) {
    owner = db;
    this.event = event;
  }

  @Override
  public final Boolean call() throws Exception {
    owner.db.execSQL("DELETE  FROM Events WHERE uuid = ?", new Object[]{event.uuid});
    // Returns null rather than a Boolean, so callers learn nothing about how many rows matched.
    return null;
  }
}
